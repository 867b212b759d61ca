package text.voice.camera.translate.activities.newcamera;

import android.view.View;

/**
 * Holds the activity strongly and forwards every click, with its view, to onCloseClick.
 */
public final class CameraCloseClickListener implements View.OnClickListener {
    private final CameraMainActivity activity;

    public CameraCloseClickListener(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public final void onClick(View view) {
        // Runs on the main thread; nothing but the call is done here.
        this.activity.onCloseClick(view);
    }
}
