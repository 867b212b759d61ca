/* Stand-in for anjlab android-inapp-billing-v3 1.0.44 (com.anjlab.android.iab.v3) under the shortened names the
 * app calls. A Play Store billing service where nothing has been bought: it answers unpaid, its purchase
 * screen (StorePurchaseActivity) answers that nothing was paid, and a purchase is only ever recorded from
 * a purchase-flow result handed to handleActivityResult (a test's own call). */
package com.anjlab.android.iab.v3;

import java.util.Date;

/** Fields as in the library; the purchase state is the shortened name i. */
public class PurchaseData {
    public String orderId;
    public String packageName;
    public String productId;
    public Date purchaseTime;
    public PurchaseState i;
    public String developerPayload;
    public String purchaseToken;
    public boolean autoRenewing;
}
