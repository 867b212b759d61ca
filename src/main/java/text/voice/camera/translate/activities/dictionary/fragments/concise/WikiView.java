/*
 * Shows wiki data on a white card: one SummaryWikiItemView row per keyed summary, followed by a
 * thumbnail view.
 */
package text.voice.camera.translate.activities.dictionary.fragments.concise;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import app.core.KeyedSummary;
import app.core.WikiData;

import translateallpro.translate.translator.com.R;

public class WikiView extends RelativeLayout {

    private LinearLayout lnWrapper;

    public WikiView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        inflate(context, R.layout.layout_wiki_view, this);
        lnWrapper = findViewById(R.id.examWrapper);
        this.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Returns false when the summary list is null or empty. In that case the method returns before
     * the thumbnail step, so a thumbnail alone never makes the section appear.
     */
    public boolean bind(WikiData wikiData){
        if(wikiData == null || wikiData.getSummaries() == null || wikiData.getSummaries().size() == 0){
            return false;
        }

        List<KeyedSummary> items = wikiData.getSummaries();
        // Rows keep list order; null summaries are dropped because their bind returns false.
        for (int i = 0; i < items.size(); i++){
            SummaryWikiItemView summaryWikiItemView = new SummaryWikiItemView(getContext());
            KeyedSummary keyedSummary = items.get(i);
            boolean bound = summaryWikiItemView.bind(keyedSummary);
            if(bound){
                lnWrapper.addView(summaryWikiItemView);
            }
        }

        // The thumbnail always comes after all summary rows and is added only when
        // WikiThumbView.bind accepts the data.
        WikiThumbView thumbView = new WikiThumbView(getContext());
        if(thumbView.bind(wikiData.getThumbnail())){
            lnWrapper.addView(thumbView);
        }

        return true;
    }

    public LinearLayout getLnWrapper() {
        return lnWrapper;
    }
}
