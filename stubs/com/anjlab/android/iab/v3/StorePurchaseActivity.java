/* Stand-in for the Play Store's purchase screen that the billing stand-in's subscribe opens. Nothing can be
 * paid here: it answers at once with the store's error response (RESPONSE_CODE 6,
 * BILLING_RESPONSE_RESULT_ERROR) and no INAPP_PURCHASE_DATA, and closes. */
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class StorePurchaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 6));
        finish();
    }
}
