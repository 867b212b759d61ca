/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which no registry serves: ads load and
 * show nothing on screen, but report through the listeners the app registers. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A load answers on the main looper: loaded, or the no-fill error while {@link #noFill} is set (tests
 * set it). show() reports displayed, then dismissed.
 */
public class InterstitialAd implements Ad {
    public static volatile boolean noFill;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean invalidated;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        final boolean fill = !noFill;
        handler.post(() -> {
            if (invalidated || listener == null) {
                return;
            }
            if (fill) {
                loaded = true;
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return invalidated;
    }

    public boolean show() {
        if (!loaded || invalidated) {
            return false;
        }
        invalidated = true;
        final InterstitialAdListener shown = listener;
        handler.post(() -> {
            shown.onLoggingImpression(this);
            shown.onInterstitialDisplayed(this);
            // Dismissed follows at once here; the real SDK reports it only when the user closes
            // the ad.
            shown.onInterstitialDismissed(this);
        });
        return true;
    }

    public void destroy() {
        invalidated = true;
        loaded = false;
        listener = null;
    }

    public static final class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public static final class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }
}
