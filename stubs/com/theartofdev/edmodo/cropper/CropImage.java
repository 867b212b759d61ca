/*
 * Stands in for com.theartofdev.edmodo.cropper.CropImage of Android-Image-Cropper 2.8.0, which no
 * registry serves: the request and result codes of its crop screen and the reading of its result.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Intent;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    /** The extra that carries the error of a failed crop. */
    public static final String CROP_IMAGE_EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

    private CropImage() {
    }

    /** The crop screen's result: the cropped picture is the Intent's data. */
    public static CropImageView.CropResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        // The library reads a parcelled result extra instead.
        return new CropImageView.CropResult(data.getData(), (Exception) data.getSerializableExtra(CROP_IMAGE_EXTRA_ERROR));
    }
}
