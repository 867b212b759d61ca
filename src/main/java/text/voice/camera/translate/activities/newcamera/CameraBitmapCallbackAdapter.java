/*
 * Adapts the camera view's bitmap callback to CameraMainActivity.BitmapHandler, passing each
 * bitmap the camera delivers unchanged to the handler given at construction.
 */
package text.voice.camera.translate.activities.newcamera;

import android.graphics.Bitmap;

public final class CameraBitmapCallbackAdapter implements com.otaliastudios.cameraview.BitmapCallback {
    private final CameraMainActivity.BitmapHandler delegate;

    public CameraBitmapCallbackAdapter(CameraMainActivity.BitmapHandler bitmapHandler) {
        this.delegate = bitmapHandler;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        this.delegate.handleBitmap(bitmap);
    }
}
