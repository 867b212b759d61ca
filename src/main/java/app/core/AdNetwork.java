package app.core;

import android.content.Context;

/**
 * One ad network of a waterfall. Some adapters and AdManager2 call the same member under another
 * name; the defaults hand those names on.
 */
public interface AdNetwork {
    void initialize(Context context, AdConfigManager.MediationConfig.MediationUnit.NetworkEntry entry);

    default void setup(Context context, AdConfigManager.MediationConfig.MediationUnit.NetworkEntry entry) {
        initialize(context, entry);
    }

    void setListener(AdListener listener);

    default void setAdListener(AdListener listener) {
        setListener(listener);
    }

    /** Starts loading an ad; false when a load is already under way or not possible now. */
    boolean load(Context context, String adUnitId);

    /** True while an ad is loading or loaded. */
    boolean hasAd();

    default boolean isLoaded() {
        return hasAd();
    }

    /** True when a loaded ad can be shown. */
    boolean isReady();

    boolean show(Context context);

    default boolean showForPlacement(Context context, String placement) {
        return show(context);
    }

    void cancel();

    String getName();

    interface AdListener {
        void onAdLoaded(AdNetwork sender, Context context);

        void onAdFailed(AdNetwork sender, int errorCode, Context context);

        void onAdOpened(AdNetwork sender, Context context);

        default void onAdShown(AdNetwork sender, Context context) {
            onAdOpened(sender, context);
        }
    }
}
