/*
 * Shows one numbered phrase row: a position number supplied by the caller and the phrase head
 * word.
 */
package text.voice.camera.translate.activities.dictionary.fragments.concise;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.PhraseItem;

import translateallpro.translate.translator.com.R;

public class PhraseItemView extends RelativeLayout {

    private TextView orderView;
    private TextView headWordView;

    public PhraseItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        inflate(context, R.layout.layout_phrase_item_view, this);
        orderView = findViewById(R.id.tvOrder);
        headWordView = findViewById(R.id.tvHeadWord);
    }

    /**
     * The order is displayed exactly as given, with no adjustment; PhraseView passes 1-based
     * positions.
     */
    public boolean bind(PhraseItem item, int order){
        if(item == null){
            return false;
        }

        // Concatenating with an empty string turns the int into its decimal text, so 3 shows as
        // "3".
        orderView.setText(order +"");
        headWordView.setText(item.getHeadWord());
        return true;
    }
}
