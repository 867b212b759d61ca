package text.voice.camera.translate.activities.newcamera;

import android.view.View;

/**
 * Holds the activity strongly and forwards every click, with its view, to onRestoreClick.
 */
public final class CameraRestoreClickListener implements View.OnClickListener {
    private final CameraMainActivity activity;

    public CameraRestoreClickListener(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public final void onClick(View view) {
        // Runs on the main thread; nothing but the call is done here.
        this.activity.onRestoreClick(view);
    }
}
