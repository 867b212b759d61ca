/*
 * Dismiss listener for SubsActivity's purchase-failed dialog; it forwards the dismissal to
 * onPurchaseFailedDismiss, which leaves the screen.
 */
package text.voice.camera.translate.activities.subscription;

import android.content.DialogInterface;

public final class PurchaseFailedListener implements DialogInterface.OnDismissListener {

    private final SubsActivity activity;

    public PurchaseFailedListener(SubsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.onPurchaseFailedDismiss(dialog);
    }
}
