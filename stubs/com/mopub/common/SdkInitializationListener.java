/* Stand-in for the MoPub SDK (com.mopub), which no registry serves: ads load and show nothing on screen,
 * but report through the listeners the app registers. */
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
