/* Stand-in for anjlab android-inapp-billing-v3 1.0.44 (com.anjlab.android.iab.v3) under the shortened names the
 * app calls. A Play Store billing service where nothing has been bought: it answers unpaid, its purchase
 * screen (StorePurchaseActivity) answers that nothing was paid, and a purchase is only ever recorded from
 * a purchase-flow result handed to handleActivityResult (a test's own call). */
package com.anjlab.android.iab.v3;

import java.util.Date;

/** Fields as in the library; purchaseInfo is the shortened name i. */
public class TransactionDetails {
    public final String productId;
    public final String orderId;
    public final String purchaseToken;
    public final Date purchaseTime;
    public final PurchaseInfo i;

    public TransactionDetails(PurchaseInfo info) {
        this.i = info;
        this.productId = info.g.productId;
        this.orderId = info.g.orderId;
        this.purchaseToken = info.g.purchaseToken;
        this.purchaseTime = info.g.purchaseTime;
    }
}
