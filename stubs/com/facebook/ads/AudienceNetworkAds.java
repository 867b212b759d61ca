/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which no registry serves: ads load and
 * show nothing on screen, but report through the listeners the app registers. */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static boolean initialized;

    private AudienceNetworkAds() {
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static final class InitResult {
        public boolean isSuccess() {
            // Always success in this stub; the real SDK's result can report a failed start.
            return true;
        }

        public String getMessage() {
            return "Audience Network stand-in initialized";
        }
    }

    public static final class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        public void initialize() {
            initialized = true;
            if (listener != null) {
                listener.onInitialized(new InitResult());
            }
        }
    }
}
