/*
 * Dismiss listener for SubsActivity's already-premium dialog; it forwards the dismissal to
 * onPremiumDismiss, which leaves the screen.
 */
package text.voice.camera.translate.activities.subscription;

import android.content.DialogInterface;

public final class PremiumListener implements DialogInterface.OnDismissListener {

    private final SubsActivity activity;

    public PremiumListener(SubsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.onPremiumDismiss(dialog);
    }
}
