/*
 * Shows one stored translation. onCreate sets up the toolbar, takes a document id from the
 * launching intent and looks it up in the application's document repository. If a HistoryRecord is
 * found, its source and target language ids and texts fill four text views; otherwise the screen
 * closes at once.
 */
package text.voice.camera.translate.activities.history.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.core.HistoryItem;
import app.core.HistoryRecord;
import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.common.BaseActivity;
import text.voice.camera.translate.modules.material.ToolbarView;
import translateallpro.translate.translator.com.R;

/** One stored translation, opened from history or saved with its document id in "HSTranslate". */
public class HistoryTranslateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_translate);

        ToolbarView toolbarView = findViewById(R.id.toolbarView);
        toolbarView.getBackView().setVisibility(View.VISIBLE);
        // The toolbar's back arrow behaves like the system back key.
        toolbarView.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbarView.getTitleView().setText(R.string.history);

        // The repository returns a HistoryItem; only the HistoryRecord kind carries the source and
        // target parts shown below.
        HistoryItem item = AppApplication.instance.documentRepository.findById(getIntent().getStringExtra("HSTranslate"));
        // A null result also fails instanceof, so both a missing document and a non-record item
        // close the screen. The return stops onCreate before the cast and the view filling.
        if (!(item instanceof HistoryRecord)) {
            finish();
            return;
        }
        HistoryRecord record = (HistoryRecord) item;
        ((TextView) findViewById(R.id.tvSourceLanguage)).setText(record.getSource().getId());
        ((TextView) findViewById(R.id.tvSourceText)).setText(record.getSource().getText());
        ((TextView) findViewById(R.id.tvTargetLanguage)).setText(record.getTarget().getId());
        ((TextView) findViewById(R.id.tvTargetText)).setText(record.getTarget().getText());
    }
}
