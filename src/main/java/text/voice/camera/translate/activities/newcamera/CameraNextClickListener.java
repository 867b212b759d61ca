package text.voice.camera.translate.activities.newcamera;

import android.view.View;

/**
 * Holds the activity strongly and forwards every click to onNextClick.
 */
public final class CameraNextClickListener implements View.OnClickListener {
    private final CameraMainActivity activity;

    public CameraNextClickListener(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public final void onClick(View view) {
        // Runs on the main thread; the clicked view is passed through unchanged.
        this.activity.onNextClick(view);
    }
}
