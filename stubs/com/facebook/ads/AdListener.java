/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which no registry serves: ads load and
 * show nothing on screen, but report through the listeners the app registers. */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
