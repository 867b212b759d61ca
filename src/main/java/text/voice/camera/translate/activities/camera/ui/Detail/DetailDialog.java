package text.voice.camera.translate.activities.camera.ui.Detail;

import androidx.appcompat.app.c;
import androidx.appcompat.app.d;

public class DetailDialog extends d {

    private c dialog;

    /**
     * Dismisses the dialog on stop, but only if it exists and is showing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
