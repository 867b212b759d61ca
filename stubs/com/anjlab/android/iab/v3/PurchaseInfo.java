/* Stand-in for anjlab android-inapp-billing-v3 1.0.44 (com.anjlab.android.iab.v3) under the shortened names the
 * app calls. A Play Store billing service where nothing has been bought: it answers unpaid, its purchase
 * screen (StorePurchaseActivity) answers that nothing was paid, and a purchase is only ever recorded from
 * a purchase-flow result handed to handleActivityResult (a test's own call). */
package com.anjlab.android.iab.v3;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/** The purchase JSON the Play Store returns; the parsed data is the shortened name g. */
public class PurchaseInfo {
    public final String responseData;
    public final String signature;
    public final PurchaseData g;

    public PurchaseInfo(String responseData, String signature) throws JSONException {
        this.responseData = responseData;
        this.signature = signature;
        JSONObject json = new JSONObject(responseData);
        PurchaseData data = new PurchaseData();
        data.orderId = json.optString("orderId");
        data.packageName = json.optString("packageName");
        data.productId = json.getString("productId");
        data.purchaseTime = new Date(json.optLong("purchaseTime", 0));
        data.i = PurchaseState.values()[json.optInt("purchaseState", 1)];
        data.developerPayload = json.optString("developerPayload");
        data.purchaseToken = json.optString("purchaseToken");
        data.autoRenewing = json.optBoolean("autoRenewing");
        this.g = data;
    }
}
