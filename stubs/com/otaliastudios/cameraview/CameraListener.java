/*
 * Stands in for com.otaliastudios.cameraview.CameraListener of cameraview 2.7.2 (see CameraView in
 * stubs/): the one callback the app overrides.
 */
package com.otaliastudios.cameraview;

public abstract class CameraListener {
    /** A picture was taken; called on the main thread. */
    public void onPictureTaken(PictureResult result) {
    }
}
