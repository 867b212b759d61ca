/* Stand-in for anjlab android-inapp-billing-v3 1.0.44 (com.anjlab.android.iab.v3) under the shortened names the
 * app calls. A Play Store billing service where nothing has been bought: it answers unpaid, its purchase
 * screen (StorePurchaseActivity) answers that nothing was paid, and a purchase is only ever recorded from
 * a purchase-flow result handed to handleActivityResult (a test's own call). */
package com.anjlab.android.iab.v3;

import android.content.Context;

/** The library's static BillingProcessor.isIabServiceAvailable(Context), under the shortened name c.a. */
public final class c {
    private c() {
    }

    /** The in-app billing service is there to bind to. */
    public static boolean a(Context context) {
        // Always true here; the library asks the package manager whether the billing service can
        // be bound.
        return true;
    }
}
