/*
 * Lists phrases as numbered PhraseItemView rows on a white card, in the order the response returns
 * them.
 */
package text.voice.camera.translate.activities.dictionary.fragments.concise;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import app.core.PhraseItem;
import app.core.PhrasesResponse;

import translateallpro.translate.translator.com.R;

public class PhraseView extends RelativeLayout {

    private LinearLayout lnWrapper;

    public PhraseView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        inflate(context, R.layout.layout_phrase_view, this);
        lnWrapper = findViewById(R.id.examWrapper);
        this.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Returns false for a null or empty phrase list so the fragment omits the section; otherwise
     * true, even when every item was null.
     */
    public boolean bind(PhrasesResponse phrasesResponse){
        if(phrasesResponse == null || phrasesResponse.getPhrases() == null || phrasesResponse.getPhrases().size() == 0){
            return false;
        }

        List<PhraseItem> items = phrasesResponse.getPhrases();
        if(phrasesResponse.getPhrases() != null){
            for (int i = 0; i < items.size(); i++){
                PhraseItemView itemView = new PhraseItemView(getContext());
                PhraseItem phraseItem = items.get(i);
                // The number comes from the list index, not from a count of added rows, so skipped
                // null items leave gaps: for [a, null, c], a shows 1 and c shows 3.
                boolean bound = itemView.bind(phraseItem, i + 1);
                if(bound){
                    lnWrapper.addView(itemView);
                }
            }
        }

        return true;
    }


    public LinearLayout getLnWrapper() {
        return lnWrapper;
    }
}
