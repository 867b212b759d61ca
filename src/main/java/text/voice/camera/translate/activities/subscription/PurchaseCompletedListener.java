/*
 * Dismiss listener for SubsActivity's purchase-completed dialog; it forwards the dismissal to
 * onPurchaseCompletedDismiss, which leaves the screen.
 */
package text.voice.camera.translate.activities.subscription;

import android.content.DialogInterface;

public final class PurchaseCompletedListener implements DialogInterface.OnDismissListener {

    private final SubsActivity activity;

    public PurchaseCompletedListener(SubsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.onPurchaseCompletedDismiss(dialog);
    }
}
