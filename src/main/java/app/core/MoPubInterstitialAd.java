/*
 * Wraps a single MoPub interstitial behind the app's AdNetwork interface. initialize starts the
 * SDK once, load creates and loads one ad, and show displays it when it is ready. The interstitial
 * field is the shared state: load sets it and cancel clears it, and cancel runs on failure, on
 * dismissal or when called directly. Only after that can a new load begin. Ad events go to the
 * listener passed to setListener, which must be set before load because the callbacks call it
 * directly.
 */
package app.core;

import android.content.Context;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class MoPubInterstitialAd implements AdNetwork {
    private MoPubInterstitial interstitial;
    private AdListener listener;

    @Override
    public void initialize(Context context,
            AdConfigManager.MediationConfig.MediationUnit.NetworkEntry entry) {
        // The SDK is initialised once per process, with logging turned off, using this entry's ad
        // unit id. Its completion callback does nothing.
        if (!MoPub.isSdkInitialized()) {
            final MoPubLog.LogLevel level = MoPubLog.LogLevel.NONE;
            SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(entry.getAdUnitId())
                    .withLogLevel(level)
                    .build();
            MoPub.initializeSdk(context.getApplicationContext(), sdkConfiguration, () -> {
            });
        }
    }

    @Override
    public void setAdListener(final AdListener listener) {
    }

    @Override
    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean load(final Context context, String adUnitId) {
        // A created interstitial, loading or loaded, blocks a new load.
        if (interstitial != null) {
            return false;
        }
        final MoPubInterstitial ad = new MoPubInterstitial(context, adUnitId);
        interstitial = ad;
        // The callbacks capture the context passed to load and hand that same context back to the
        // listener.
        ad.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial loaded) {
                listener.onAdLoaded(MoPubInterstitialAd.this, context);
            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial failed, MoPubErrorCode errorCode) {
                // Cancelling first clears the failed ad, so hasAd is already false and a retry can
                // create a new ad when the listener reacts.
                cancel();
                listener.onAdFailed(MoPubInterstitialAd.this, errorCode.getIntCode(), context);
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial shown) {
                listener.onAdOpened(MoPubInterstitialAd.this, context);
            }

            @Override
            public void onInterstitialClicked(MoPubInterstitial clicked) {
            }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial dismissed) {
                // Dismissal releases the shown ad so the next load can proceed. The listener is
                // not told of the dismissal.
                cancel();
            }
        });
        ad.load();
        return true;
    }

    @Override
    public boolean isReady() {
        // Requires both an existing interstitial and the SDK's readiness, so this is false before
        // load and after cancel.
        return interstitial != null && interstitial.isReady();
    }

    @Override
    public boolean show(Context context) {
        if (isReady()) {
            interstitial.show();
            return true;
        }
        return false;
    }

    @Override
    public boolean showForPlacement(Context context, String placement) {
        // Placements are not supported, so this always returns false and shows nothing.
        return false;
    }

    @Override
    public void cancel() {
        // The listener is detached before destroy so no callbacks arrive after teardown. Nulling
        // the field makes a repeated cancel a no-op and hasAd false.
        if (interstitial != null) {
            interstitial.setInterstitialAdListener(null);
            interstitial.destroy();
            interstitial = null;
        }
    }

    @Override
    public String getName() {
        return "mp";
    }

    @Override
    public boolean hasAd() {
        // True from load until cancel, even while the ad is still loading, which differs from
        // isReady.
        return interstitial != null;
    }
}
