/* Stand-in for the MoPub SDK (com.mopub), which no registry serves: ads load and show nothing on screen,
 * but report through the listeners the app registers. */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL(3),
    NETWORK_TIMEOUT(4);

    private final int intCode;

    MoPubErrorCode(int intCode) {
        this.intCode = intCode;
    }

    public int getIntCode() {
        return intCode;
    }
}
