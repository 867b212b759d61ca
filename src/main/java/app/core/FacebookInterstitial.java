/*
 * Serves Audience Network interstitial ads through the AdNetwork interface. initialize sets up the
 * SDK once per application, load creates a new ad and reports loaded, failed and opened events to
 * the listener, and show displays the ad only when isReady. interstitialAd holds the current ad
 * and is cleared on error, display or cancel, which lets the next load proceed. After a load error
 * other than a network error, loads stay blocked for 1800000 ms. The listener must be set before
 * load, since the callbacks call it without a null check.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import app.core.AdConfigManager.MediationConfig;

public class FacebookInterstitial implements AdNetwork {
    /**
     * Non-null while an ad is loading or loaded; cleared on error, display or cancel.
     */
    private InterstitialAd interstitialAd;
    private AdNetwork.AdListener listener;
    /**
     * Load errors other than NETWORK_ERROR_CODE move this forward, and onInterstitialDisplayed puts it back
     * to this same starting value.
     */
    private long lastFailureTime = 1578996378000L;

    @Override
    public void initialize(Context context, MediationConfig.MediationUnit.NetworkEntry network) {
        // The SDK is initialised with the application context, so the caller's context is not kept
        // by it.
        Context applicationContext = context.getApplicationContext();

        if (!AudienceNetworkAds.isInitialized(applicationContext)) {
            AudienceNetworkAds.buildInitSettings(applicationContext)
                    .withInitListener(results -> Log.d("FBAudienceNetwork", results.getMessage()))
                    .initialize();
        }
    }

    @Override
    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null && interstitialAd.isAdLoaded()
                && !interstitialAd.isAdInvalidated();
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
    public boolean load(Context context, String placementId) {
        // An ad that is still loading or loaded and valid blocks a new load, and no callback is
        // sent.
        if (interstitialAd != null && !interstitialAd.isAdInvalidated()) {
            return false;
        }
        // Back off for 30 minutes after a failed load
        if (System.currentTimeMillis() - lastFailureTime < 1800000L) {
            // Inside the back-off window the failure is still reported, with NO_FILL_ERROR_CODE, after load
            // has returned. The no-argument Handler posts to the calling thread's Looper, so this
            // thread must have one.
            new Handler().postDelayed(() -> listener.onAdFailed(FacebookInterstitial.this,
                    AdError.NO_FILL_ERROR_CODE, context), 50L);
            return false;
        }
        // Reached only with no usable ad and at least 1800000 ms since the last counted failure;
        // for example, a failure 20 minutes earlier leaves 1200000 ms, which the check above still
        // rejects.
        interstitialAd = new InterstitialAd(context, placementId);
        InterstitialAd.InterstitialLoadAdConfig config = interstitialAd.buildLoadAdConfig()
                .withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Callbacks from an ad that has since been replaced or cancelled are
                        // ignored.
                        if (ad == interstitialAd) {
                            listener.onAdLoaded(FacebookInterstitial.this, context);
                        }
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        if (ad == interstitialAd) {
                            // Cleared so that the next load can create a new ad.
                            interstitialAd = null;
                            // NETWORK_ERROR_CODE does not start the back-off; any other error code
                            // does.
                            if (adError.getErrorCode() != AdError.NETWORK_ERROR_CODE) {
                                lastFailureTime = System.currentTimeMillis();
                            }
                            listener.onAdFailed(FacebookInterstitial.this, adError.getErrorCode(), context);
                        }
                        // The failed ad is destroyed even when it is stale.
                        ad.destroy();
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // The dismissed ad is destroyed 3000 ms later on the callback thread's
                        // Looper.
                        new Handler().postDelayed(ad::destroy, 3000L);
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        if (ad == interstitialAd) {
                            // Clearing on display lets load start the next ad while this one is
                            // still on screen.
                            interstitialAd = null;
                            lastFailureTime = 1578996378000L;
                            listener.onAdOpened(FacebookInterstitial.this, context);
                        }
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                }).build();
        interstitialAd.loadAd(config);
        return true;
    }

    @Override
    public void cancel() {
        // Later callbacks from the destroyed ad fail the ad == interstitialAd checks and are
        // ignored.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public String getName() {
        return "fb";
    }

    @Override
    public boolean hasAd() {
        // Also true while an ad is still loading, unlike isReady.
        return interstitialAd != null;
    }

}
