/*
 * Full-screen list of translate engines, backed by TranslateEngineAdapter. Picking an item stores
 * its LanguageGroup as the engine in AppState and then calls onBackPressed, which returns to the
 * previous screen. onCreate also reports an AdEvent carrying this class name, and each pause sends
 * the "translate_engine" analytics event.
 */
package text.voice.camera.translate.activities.translateengine;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AdManager;
import core.AppState;
import app.core.TranslateEngineAdapter;
import app.core.AdEvent;

import text.voice.camera.translate.activities.language.model.LanguageGroup;
import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.BaseActivity;

import translateallpro.translate.translator.com.R;

public class TranslateEngineActivity extends BaseActivity {

    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate_engine);
        setupRecycler();
        AdManager.Companion.get(getApplicationContext()).onEvent(this, new AdEvent(TranslateEngineActivity.class.getName(), 8));

    }

    @Override
    protected void onPause() {
        super.onPause();
        AppApplication.instance.analyticsTracker.trackEvent("translate_engine");
    }

    public void setupRecycler() {
        recyclerView = findViewById(R.id.recycleView);
        // Item changes will not resize the RecyclerView itself, so it can skip re-measuring its
        // own bounds.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TranslateEngineAdapter(new TranslateEngineAdapter.SelectListener() {
            @Override
            public boolean onItemSelected(LanguageGroup languageGroup, int position) {
                // Same effect as a selection in the bottom sheet, but here there is no notice
                // dialog and no adapter cleanup.
                AppState.INSTANCE.setTranslateEngine(languageGroup);
                onBackPressed();
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
