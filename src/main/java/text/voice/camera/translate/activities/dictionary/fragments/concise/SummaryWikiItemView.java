/*
 * Shows one wiki summary row: a key and its summary text, filled from a KeyedSummary.
 */
package text.voice.camera.translate.activities.dictionary.fragments.concise;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.KeyedSummary;

import translateallpro.translate.translator.com.R;

public class SummaryWikiItemView extends RelativeLayout {

    private TextView keyView;
    private TextView summaryView;

    public SummaryWikiItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        inflate(context, R.layout.layout_summarywiki_item_view, this);
        keyView = findViewById(R.id.tvKey);
        summaryView = findViewById(R.id.tvSummary);
    }

    /**
     * Returns false for a null item so WikiView skips the row; otherwise sets both texts and
     * returns true.
     */
    public boolean bind(KeyedSummary item){
        if(item == null){
            return false;
        }

        keyView.setText(item.getKey());
        summaryView.setText(item.getSummary());
        return true;
    }

}
