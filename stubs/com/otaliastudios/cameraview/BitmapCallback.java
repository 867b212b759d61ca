/*
 * Stands in for com.otaliastudios.cameraview.BitmapCallback of cameraview 2.7.2 (see CameraView in
 * stubs/).
 */
package com.otaliastudios.cameraview;

import android.graphics.Bitmap;

public interface BitmapCallback {
    /** Called on the main thread with the decoded picture, or null. */
    void onBitmapReady(Bitmap bitmap);
}
