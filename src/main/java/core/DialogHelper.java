/*
 * Shows an AlertDialog whose view is a CheckBox, and saves the box's state under a caller-given
 * preference key when OK is pressed. The same key is checked before showing, so once it is saved
 * the dialog is skipped. PrefsUtils has to be initialized first.
 */
package core;

import android.app.Activity;
import android.widget.CheckBox;
import androidx.appcompat.app.AlertDialog;
import com.google.firebase.util.PrefsUtils;

/** A notice with a "don't show again" box; once the box is ticked and confirmed, it stays hidden. */
public final class DialogHelper {
    private DialogHelper() {
    }

    public interface DialogListener {
        void onCancel();

        void onConfirm();
    }

    public static final class Companion {
        private Companion() {
        }

        /** With no cancel text the notice has only its OK button. */
        public static void show(Activity activity, String title, String message, String checkboxText,
                                String cancelText, String okText, String prefKey, DialogListener listener) {
            // If the user already opted out, this returns without calling the listener, so neither
            // onConfirm nor onCancel runs.
            if (PrefsUtils.getBoolean(prefKey, false)) {
                return;
            }
            CheckBox checkBox = new CheckBox(activity);
            checkBox.setText(checkboxText);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setView(checkBox)
                    .setPositiveButton(okText, (dialog, which) -> {
                        // The box is read only on OK. Ticking it and then cancelling does not hide
                        // the notice later.
                        if (checkBox.isChecked()) {
                            PrefsUtils.putBoolean(prefKey, true);
                        }
                        listener.onConfirm();
                    });
            // A null cancelText leaves no negative button. Dismissing with back or an outside
            // touch calls neither listener method, because no cancel listener is set.
            if (cancelText != null) {
                builder.setNegativeButton(cancelText, (dialog, which) -> listener.onCancel());
            }
            builder.show();
        }
    }
}
