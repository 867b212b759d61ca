/*
 * Builds the dictionary screen from the result held in AppStateHolder. It counts how many tabs
 * that result can fill and hands the count to a DictionaryPagerAdapter bound to the ViewPager and
 * TabLayout. It then passes the concise data to the PronunciationView header. The result comes
 * from the shared holder rather than the intent, so it has to be set before this activity starts;
 * when it is null only the first tab appears and the header keeps the hidden state from its own
 * setup. Ad events are sent on creation and on back, and an analytics event on each pause.
 */
package text.voice.camera.translate.activities.dictionary.ui;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.core.AdManager;
import app.core.AppStateHolder;
import app.core.AdEvent;

import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.BaseActivity;
import text.voice.camera.translate.modules.material.ToolbarView;

import translateallpro.translate.translator.com.R;

public class DictionaryActivity extends BaseActivity {

    private ToolbarView toolbarView;

    private PronunciationView pronunciationView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The superclass runs first, so the activity is already finishing when the event is sent;
        // the toolbar back button also comes through here.
        AdManager.Companion.get(this).onEvent(this, new AdEvent(DictionaryActivity.class.getName(), 5));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary);
        setTitle(getString(R.string.dictionary));

        // pageCount picks how many of the concise, collins and word net tabs show, always from the
        // front. Non-empty Collins definitions make it 2 and an English entry adds one more, so both
        // give 3, only the English entry gives 2, and neither leaves concise alone.
        int pageCount = 1;
        if ((AppStateHolder.getInstance().getResult() != null) &&
                (AppStateHolder.getInstance().getResult().collinsEntry != null) &&
                (AppStateHolder.getInstance().getResult().collinsEntry.getDefinitions() != null) &&
                (AppStateHolder.getInstance().getResult().collinsEntry.getDefinitions().size() > 0)) {
            pageCount = 2;
        }
        if ((AppStateHolder.getInstance().getResult() != null) &&
                (AppStateHolder.getInstance().getResult().englishEntry != null)) {
            pageCount += 1;
        }

        DictionaryPagerAdapter pagerAdapter = new DictionaryPagerAdapter(
                this,
                getSupportFragmentManager(), pageCount);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
        // With one or two tabs the strip becomes scrollable; three tabs keep whatever mode the
        // layout gives.
        if (pageCount < 3) {
            tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        setupToolbar();

        pronunciationView = findViewById(R.id.headerView);
        // Without a result setUp is never called, so the phonetic, secondary and audio views stay
        // hidden as the view's own setup left them.
        if (AppStateHolder.getInstance().getResult() != null) {
            pronunciationView.setUp(AppStateHolder.getInstance().getResult().conciseData);
        }

        AdManager.Companion.get(this).onEvent(this, new AdEvent(DictionaryActivity.class.getName(), 8));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sent on every pause, so leaving and returning several times logs the event once per
        // pause.
        AppApplication.instance.analyticsTracker.trackEvent("dictionary");
    }

    /**
     * Only the back button stays visible; the edit and title views are hidden, because this screen
     * neither edits nor titles itself in the toolbar.
     */
    public void setupToolbar() {

        toolbarView = findViewById(R.id.toolbarView);

        toolbarView.getBackView().setVisibility(View.VISIBLE);
        toolbarView.getBackView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbarView.getEditView().setVisibility(View.GONE);
        toolbarView.getTitleView().setVisibility(View.GONE);

    }


}
