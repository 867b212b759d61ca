/*
 * Subscription screen with two plan options and a subscribe button. Tapping an option resets both
 * option backgrounds and the second option's text colour, highlights the tapped option and stores
 * 1 or 2 in selectedPlan. Subscribe passes the stored plan to purchaseSelectedPlan, which picks a
 * SKU and hands it to the billing processor, or shows a not-supported dialog. onActivityResult
 * turns the purchase reply into one of three dialogs, and dismissing any of them reaches
 * onBackPressed through its listener class. The close button finishes the screen directly.
 */
package text.voice.camera.translate.activities.subscription;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.BaseActivity;

import translateallpro.translate.translator.com.R;

public class SubsActivity extends BaseActivity {

    /**
     * Plan chosen in the UI: 1 for the first option, 2 for the second. It starts at 1, although
     * onCreate highlights neither option.
     */
    int selectedPlan = 1;

    FrameLayout optionOneFrame;
    RelativeLayout optionOneLayout, optionTwoLayout;
    TextView optionTwoText, subscribeButton;
    ImageView closeButton;

    /**
     * The SKU comes from the selectedPlan field. A SKU request is made only when c.a(this) returns
     * true and both purchased flags on AppApplication.instance are true. Every other combination
     * shows the same not-supported dialog, whose OK handler does nothing beyond the dialog
     * closing.
     */
    private void purchaseSelectedPlan(int plan) {
        if (com.anjlab.android.iab.v3.c.a(this)) {
            if (AppApplication.instance.oneMonthPurchased && AppApplication.instance.oneYearPurchased) {
                String sku;
                // Plan 2 maps to the onem SKU; plan 1, or any other value, maps to oneyear.
                if (selectedPlan == 2) {
                    sku = "translateallpro.translate.translator.com.subs.onem";
                } else {
                    sku = "translateallpro.translate.translator.com.subs.oneyear";
                }
                AppApplication.instance.billingProcessor.a(this, sku);

            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.subs_device_not_support).setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
                builder.create().show();
            }

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.subs_device_not_support).setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            builder.create().show();
        }

    }

    /**
     * Applies the selected drawable to one option; values other than 1 or 2 change nothing. Only
     * option 2 also gets a text colour, matching resetOptionStyles, which resets only
     * optionTwoText. Call resetOptionStyles first so that the other option loses its highlight.
     */
    private void highlightOption(int option) {
        int iSdkVersion = Build.VERSION.SDK_INT;
        switch (option) {
            case 1:
                // setBackground exists only from API 16 (JELLY_BEAN), so older devices use the
                // deprecated setBackgroundDrawable instead.
                if (iSdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
                    optionOneLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.style_subs_option_select));
                } else {
                    optionOneLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.style_subs_option_select));
                }
                break;
            case 2:
                if (iSdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
                    optionTwoLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.style_subs_option_select));
                } else {
                    optionTwoLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.style_subs_option_select));
                }
                optionTwoText.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
        }
    }

    /**
     * Returns both options to the unselected drawable and optionTwoText to black, clearing
     * whatever highlightOption applied earlier.
     */
    private void resetOptionStyles() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            optionOneLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.style_subs_option));
            optionTwoLayout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.style_subs_option));
        } else {
            optionOneLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.style_subs_option));
            optionTwoLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.style_subs_option));
        }
        optionTwoText.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * All three dismiss handlers leave the screen the same way, whichever dialog was closed.
     */
    public void onPurchaseCompletedDismiss(DialogInterface dialog) {
        onBackPressed();
    }

    public void onPremiumDismiss(DialogInterface dialog) {
        onBackPressed();
    }

    public void onPurchaseFailedDismiss(DialogInterface dialog) {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The reply is read here only when the billing processor's a(...) returns true; any other
        // result falls through to the superclass. A missing RESPONSE_CODE extra reads as 0 and
        // therefore shows the completed dialog.
        if (AppApplication.instance.billingProcessor.a(requestCode, resultCode, data)) {
            int response = data.getIntExtra("RESPONSE_CODE", 0);
            AlertDialog.Builder builder;
            switch (response) {
                // Code 1 shows nothing, and the screen stays open. Code 0 shows the completed
                // dialog, code 7 the already-premium dialog, and every other code the failed
                // dialog; each of these closes the screen on dismiss.
                case 1:
                    break;
                case 0:
                    builder = new AlertDialog.Builder(this)
                            .setMessage(R.string.purchase_completed)
                            .setTitle(R.string.congrats);
                    builder.setOnDismissListener(new PurchaseCompletedListener(this)).create().show();
                    break;
                case 7:
                    builder = new AlertDialog.Builder(this)
                            .setMessage(R.string.you_have_been_premium)
                            .setTitle(R.string.thanks);
                    builder.setOnDismissListener(new PremiumListener(this)).create().show();
                    break;
                default:
                    builder = new AlertDialog.Builder(this)
                            .setMessage(R.string.you_havnt_been_charge)
                            .setTitle(R.string.your_purchase_could_not_comp);
                    builder.setOnDismissListener(new PurchaseFailedListener(this)).create().show();
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subs);

        optionOneFrame = (FrameLayout) findViewById(R.id.flOptionSelect1);
        optionOneLayout = (RelativeLayout) findViewById(R.id.rlOptionSelect1);
        optionTwoLayout = (RelativeLayout) findViewById(R.id.rlOptionSelect2);

        TextView optionOneText = (TextView) findViewById(R.id.tvOption1);
        optionTwoText = (TextView) findViewById(R.id.tvOption2);

        subscribeButton = (TextView) findViewById(R.id.tvButtonSub);
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                purchaseSelectedPlan(selectedPlan);
            }
        });

        closeButton = (ImageView) findViewById(R.id.imgButtonClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Option one listens on its outer frame and option two on its layout. Each handler clears
        // both styles before highlighting, so only one option ever looks selected.
        optionOneFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetOptionStyles();
                highlightOption(1);
                selectedPlan = 1;
            }
        });

        optionTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetOptionStyles();
                highlightOption(2);
                selectedPlan = 2;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sends the "subs" event on every pause, not only when the screen closes.
        AppApplication.instance.analyticsTracker.trackEvent("subs");
    }
}
