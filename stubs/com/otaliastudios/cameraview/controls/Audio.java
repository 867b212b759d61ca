/*
 * Stands in for com.otaliastudios.cameraview.controls.Audio of cameraview 2.7.2 (see CameraView in
 * stubs/): the value the app sets.
 */
package com.otaliastudios.cameraview.controls;

public enum Audio {
    OFF
}
