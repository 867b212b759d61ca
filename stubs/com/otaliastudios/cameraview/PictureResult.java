/*
 * Stands in for com.otaliastudios.cameraview.PictureResult of cameraview 2.7.2 (see CameraView in
 * stubs/): a taken picture's JPEG bytes, decoded on request.
 */
package com.otaliastudios.cameraview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

public class PictureResult {
    private final byte[] data;

    PictureResult(byte[] data) {
        this.data = data;
    }

    /** Decodes the picture off the main thread and hands the bitmap (null if it cannot be decoded) to the callback on the main thread. */
    public void toBitmap(BitmapCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            main.post(() -> callback.onBitmapReady(bitmap));
        }).start();
    }
}
