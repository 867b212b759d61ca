/* Stand-in for Google AdMob (com.google.android.gms.ads, play-services-ads), which no registry here serves:
 * ads load and show nothing on screen, but report through the listener the app registers. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * loadAd answers on the main looper: loaded, or ERROR_CODE_NO_FILL while {@link #noFill} is set
 * (tests set it). show() reports opened, then closed.
 */
public final class InterstitialAd {
    public static volatile boolean noFill;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        final boolean fill = !noFill;
        handler.post(() -> {
            if (!loading) {
                return;
            }
            loading = false;
            loaded = fill;
            if (listener == null) {
                return;
            }
            if (fill) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final AdListener shown = listener;
        handler.post(() -> {
            if (shown != null) {
                shown.onAdOpened();
                // Closed follows at once here; AdMob reports it only when the user closes the ad.
                shown.onAdClosed();
            }
        });
    }
}
