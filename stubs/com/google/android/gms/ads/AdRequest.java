/* Stand-in for Google AdMob (com.google.android.gms.ads, play-services-ads), which no registry here serves:
 * ads load and show nothing on screen, but report through the listener the app registers. */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
