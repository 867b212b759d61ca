package app.core;

import android.content.Context;

/**
 * One ad network of a waterfall. MoPubInterstitialAd also implements setAdListener and
 * showForPlacement; the defaults hand those names on for the other networks.
 */
public interface AdNetwork {
    /**
     * AdSession calls this once per instance, before setListener.
     */
    void initialize(Context context, AdConfigManager.MediationConfig.MediationUnit.NetworkEntry entry);

    void setListener(AdListener listener);

    default void setAdListener(AdListener listener) {
        setListener(listener);
    }

    /** Starts loading an ad; false when a load is already under way or not possible now. */
    boolean load(Context context, String adUnitId);

    /** True while an ad is loading or loaded. */
    boolean hasAd();

    /** True when a loaded ad can be shown. */
    boolean isReady();

    boolean show(Context context);

    default boolean showForPlacement(Context context, String placement) {
        return show(context);
    }

    /**
     * AdSession calls this on load and show timeouts and in destroy.
     */
    void cancel();

    String getName();

    /**
     * Every callback passes the network itself, which AdSession uses to find its place in the
     * waterfall.
     */
    interface AdListener {
        void onAdLoaded(AdNetwork sender, Context context);

        void onAdFailed(AdNetwork sender, int errorCode, Context context);

        void onAdOpened(AdNetwork sender, Context context);
    }
}
