/* Stand-in for Google AdMob (com.google.android.gms.ads, play-services-ads), which no registry here serves:
 * ads load and show nothing on screen, but report through the listener the app registers. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
