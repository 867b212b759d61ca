/*
 * Shows the terms of use in a WebView whose spinner disappears once the page finishes loading,
 * under a toolbar that has only a back button and a title. onCreate must inflate activity_web
 * before setupToolbar and the view lookups run. Leaving the screen sends the "tou" analytics
 * event.
 */
package text.voice.camera.translate.activities.more.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.firebase.util.PrefsUtils;

import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.BaseActivity;
import text.voice.camera.translate.modules.material.ToolbarView;

import translateallpro.translate.translator.com.R;

public class TOUActivity extends BaseActivity {

    private ToolbarView toolbar;
    private ProgressBar progressBar;
    private WebView webView;

    /**
     * The event fires on every pause, so each time the screen leaves the foreground counts again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AppApplication.instance.analyticsTracker.trackEvent("tou");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // This call must stay after setContentView, because setupToolbar looks up toolbarView in
        // the inflated layout.
        setupToolbar();
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        // onPageFinished can fire for later navigations too. Once hidden, the spinner is not shown
        // again, because no code here makes it visible.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String url) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                super.onPageFinished(webView, url);
            }
        });
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Draws the scroll bars inside the content, over the page.
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The address is the TERMS_URL setting (default R.string.terms_url).
        webView.loadUrl(PrefsUtils.getString("TERMS_URL", getString(R.string.terms_url)));
    }

    /**
     * The back arrow routes through onBackPressed, so it behaves like the system back key. The
     * edit view is INVISIBLE rather than GONE, so it keeps its space and the title stays where it
     * would be with the edit view shown.
     */
    public void setupToolbar() {
        toolbar = findViewById(R.id.toolbarView);
        toolbar.getBackView().setVisibility(View.VISIBLE);
        toolbar.getBackView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                TOUActivity.this.onBackPressed();
            }
        });
        toolbar.getEditView().setVisibility(View.INVISIBLE);
        toolbar.getTitleView().setText(R.string.terms_of_use);
    }
}
