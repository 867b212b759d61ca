/*
 * Implements AdNetwork with a WebView page as the ad. load creates the WebView and starts loading
 * the unit id as a URL. Its WebViewClient reports onAdLoaded when the page first finishes, or
 * onAdFailed on a main-frame error. show hands the loaded view to a full-screen dialog and clears
 * the fields, so each load serves at most one show. setListener has to be called before load,
 * because the callbacks use listener with no null check.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web-view ("wv") ad of a waterfall: the ad unit id is the address of an ad page, loaded in a
 * WebView and shown full screen.
 */
public class WvAdNetwork implements AdNetwork {
    /**
     * Non-null from load until show or cancel. hasAd counts a non-null view as an ad, whether it
     * is still loading or ready.
     */
    private WebView webView;
    private boolean loaded;
    private AdNetwork.AdListener listener;

    /**
     * Nothing to set up here, and the entry is ignored.
     */
    @Override
    public void initialize(Context context, AdConfigManager.MediationConfig.MediationUnit.NetworkEntry entry) {
    }

    @Override
    public void setListener(AdNetwork.AdListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean load(final Context context, String adUnitId) {
        // Only one load runs at a time: a second load before show or cancel returns false.
        if (webView != null) {
            return false;
        }
        final WebView view = new WebView(context);
        webView = view;
        loaded = false;
        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView page, String url) {
                // Comparing with the current field ignores callbacks from a view that was already
                // cancelled or shown. The loaded flag stops a second onPageFinished from repeating
                // onAdLoaded.
                if (page == webView && !loaded) {
                    loaded = true;
                    listener.onAdLoaded(WvAdNetwork.this, context);
                }
            }

            @Override
            public void onReceivedError(WebView page, WebResourceRequest request, WebResourceError error) {
                // Only main-frame errors fail the ad, not a failed image or script on the page.
                // cancel runs first, so hasAd is already false when the listener hears of the
                // failure.
                if (page == webView && request.isForMainFrame()) {
                    cancel();
                    listener.onAdFailed(WvAdNetwork.this, error.getErrorCode(), context);
                }
            }
        });
        view.loadUrl(adUnitId);
        return true;
    }

    @Override
    public boolean hasAd() {
        return webView != null;
    }

    @Override
    public boolean isReady() {
        return webView != null && loaded;
    }

    @Override
    public boolean show(Context context) {
        if (!isReady()) {
            return false;
        }
        // The fields are cleared before the dialog opens, so the next load can start while it is
        // up. The view is destroyed only when the dialog is dismissed.
        final WebView view = webView;
        webView = null;
        loaded = false;
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> view.destroy());
        dialog.show();
        listener.onAdOpened(this, context);
        return true;
    }

    @Override
    public void cancel() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        // Cleared even when no view exists, which leaves the network idle.
        loaded = false;
    }

    @Override
    public String getName() {
        return "wv";
    }
}
