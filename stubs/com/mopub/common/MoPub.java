/* Stand-in for the MoPub SDK (com.mopub), which no registry serves: ads load and show nothing on screen,
 * but report through the listeners the app registers. */
package com.mopub.common;

import android.content.Context;

public final class MoPub {
    private static boolean sdkInitialized;

    private MoPub() {
    }

    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }

    public static void initializeSdk(Context context, SdkConfiguration configuration,
            SdkInitializationListener listener) {
        sdkInitialized = true;
        if (listener != null) {
            listener.onInitializationFinished();
        }
    }
}
