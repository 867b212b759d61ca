package text.voice.camera.translate.activities.newcamera;

import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Holds the activity strongly. Forwards each finished crop, with the view that produced it, to
 * onCropComplete.
 */
public final class CameraMainCropListener implements CropImageView.OnCropImageCompleteListener {
    private final CameraMainActivity activity;

    public CameraMainCropListener(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public final void onCropImageComplete(CropImageView cropImageView, CropImageView.CropResult result) {
        this.activity.onCropComplete(cropImageView, result);
    }
}
