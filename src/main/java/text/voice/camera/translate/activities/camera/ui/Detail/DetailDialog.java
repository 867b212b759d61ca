/*
 * An activity whose only behavior is to dismiss its dialog, if one is set and still showing, when
 * the activity stops.
 */
package text.voice.camera.translate.activities.camera.ui.Detail;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class DetailDialog extends AppCompatActivity {

    private AlertDialog dialog;

    @Override
    protected void onStop() {
        super.onStop();
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
