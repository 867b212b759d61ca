/* Stand-in for anjlab android-inapp-billing-v3 1.0.44 (com.anjlab.android.iab.v3) under the shortened names the
 * app calls. A Play Store billing service where nothing has been bought: it answers unpaid, its purchase
 * screen (StorePurchaseActivity) answers that nothing was paid, and a purchase is only ever recorded from
 * a purchase-flow result handed to handleActivityResult (a test's own call). */
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class BillingProcessor {
    public static final int PURCHASE_FLOW_REQUEST_CODE = 32459;
    public static final int BILLING_ERROR_OTHER_ERROR = 110;

    /** The library's handler: a() is onPurchaseHistoryRestored, b() is onBillingInitialized. */
    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void a();

        void onBillingError(int errorCode, Throwable error);

        void b();
    }

    private final Context context;
    private final String licenseKey;
    private final IBillingHandler handler;
    /**
     * Purchases live only in this object's memory and are lost with it, unlike the library, which
     * keeps them in a SharedPreferences cache.
     */
    private final Map<String, TransactionDetails> purchases = new HashMap<>();
    private boolean initialized;

    private BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.context = context.getApplicationContext();
        this.licenseKey = licenseKey;
        this.handler = handler;
    }

    public static BillingProcessor newBillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        return new BillingProcessor(context, licenseKey, handler);
    }

    /** initialize(): the service binds at once; the handler hears it on the main looper. */
    public void c() {
        initialized = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (handler != null) {
                handler.b();
            }
        });
    }

    /** isInitialized() */
    public boolean g() {
        return initialized;
    }

    /** getSubscriptionTransactionDetails(productId): null while the product is not bought. */
    public TransactionDetails b(String productId) {
        return purchases.get(productId);
    }

    /** loadOwnedPurchasesFromGoogle(): loads once bound; nothing has been bought, so it adds none. */
    public boolean d() {
        return initialized;
    }

    /** isOneTimePurchaseSupported() */
    public boolean e() {
        return initialized;
    }

    /** isSubscriptionUpdateSupported() */
    public boolean f() {
        return initialized;
    }

    /** subscribe(activity, productId): starts the store's purchase screen for PURCHASE_FLOW_REQUEST_CODE. */
    public boolean a(Activity activity, String productId) {
        activity.startActivityForResult(new Intent(activity, StorePurchaseActivity.class),
                PURCHASE_FLOW_REQUEST_CODE);
        return true;
    }

    /**
     * handleActivityResult(requestCode, resultCode, data): takes the purchase flow's result. A
     * successful one (RESULT_OK, RESPONSE_CODE 0, INAPP_PURCHASE_DATA) is recorded and reported.
     */
    public boolean a(int requestCode, int resultCode, Intent data) {
        if (requestCode != PURCHASE_FLOW_REQUEST_CODE || data == null) {
            return false;
        }
        int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
        if (resultCode == Activity.RESULT_OK && responseCode == 0) {
            try {
                // The signature is kept but never checked against licenseKey, unlike the library,
                // which rejects a purchase whose signature does not verify.
                PurchaseInfo info = new PurchaseInfo(data.getStringExtra("INAPP_PURCHASE_DATA"),
                        data.getStringExtra("INAPP_DATA_SIGNATURE"));
                TransactionDetails details = new TransactionDetails(info);
                purchases.put(details.productId, details);
                if (handler != null) {
                    handler.onProductPurchased(details.productId, details);
                }
            } catch (Exception e) {
                if (handler != null) {
                    handler.onBillingError(BILLING_ERROR_OTHER_ERROR, e);
                }
            }
        } else if (handler != null) {
            handler.onBillingError(responseCode, null);
        }
        return true;
    }
}
