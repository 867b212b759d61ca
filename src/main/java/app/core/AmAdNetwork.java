/*
 * Wraps one AdMob interstitial per load: load creates it and listens, and show displays it once it
 * has loaded. The interstitialAd field is the whole state. It is non-null from load until the ad
 * fails, opens or is cancelled, and load refuses to start while it is set. Callbacks go to the
 * AdListener from setListener, which is called without a null check, so it must be set before
 * load.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * The AdMob ("am") interstitial of a waterfall.
 */
public class AmAdNetwork implements AdNetwork {
    /**
     * Static, so MobileAds.initialize runs once per process however many instances are created.
     */
    private static boolean sdkInitialized;

    private InterstitialAd interstitialAd;
    private AdNetwork.AdListener listener;

    @Override
    public void initialize(Context context, AdConfigManager.MediationConfig.MediationUnit.NetworkEntry entry) {
        if (!sdkInitialized) {
            MobileAds.initialize(context.getApplicationContext());
            sdkInitialized = true;
        }
    }

    @Override
    public void setListener(AdNetwork.AdListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean load(final Context context, String adUnitId) {
        if (interstitialAd != null) {
            return false;
        }
        final InterstitialAd ad = new InterstitialAd(context);
        interstitialAd = ad;
        ad.setAdUnitId(adUnitId);
        ad.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                // Only the current ad reports: after cancel or a newer load, a late callback from
                // the old ad is dropped.
                if (ad == interstitialAd) {
                    listener.onAdLoaded(AmAdNetwork.this, context);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (ad == interstitialAd) {
                    // Cleared before the listener runs, so the listener can start the next load at
                    // once.
                    interstitialAd = null;
                    listener.onAdFailed(AmAdNetwork.this, errorCode, context);
                }
            }

            @Override
            public void onAdOpened() {
                if (ad == interstitialAd) {
                    // Opening uses the ad up; clearing the field lets the next load begin.
                    interstitialAd = null;
                    listener.onAdOpened(AmAdNetwork.this, context);
                }
            }
        });
        ad.loadAd(new AdRequest.Builder().build());
        return true;
    }

    @Override
    public boolean hasAd() {
        return interstitialAd != null;
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    @Override
    public boolean show(Context context) {
        if (isReady()) {
            interstitialAd.show();
            return true;
        }
        return false;
    }

    @Override
    public void cancel() {
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
            interstitialAd = null;
        }
    }

    @Override
    public String getName() {
        return "am";
    }
}
