/*
 * Lists part-of-speech translations, one PosTranItemView row per item. It has all four standard
 * View constructors, so it can be created in code or inflated from a layout file, and each one
 * runs the same init.
 */
package text.voice.camera.translate.activities.dictionary.fragments.concise;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import app.core.PosTranItem;

import translateallpro.translate.translator.com.R;

public class PosTranView extends RelativeLayout {

    private LinearLayout lnWrapper;

    public PosTranView(Context context) {
        super(context);
        init(context);
    }

    public PosTranView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PosTranView(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PosTranView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context){
        inflate(context, R.layout.layout_postran_view, this);
        lnWrapper = findViewById(R.id.examWrapper);
    }

    /**
     * Replaces any rows from an earlier call, because the wrapper is cleared first. Returns true
     * for any non-empty list, even if every item was null and no row was added, and false for a
     * null or empty list.
     */
    public boolean setItems(List<PosTranItem> posTranItems){
        lnWrapper.removeAllViews();
        if(posTranItems != null && posTranItems.size() > 0){
            // Rows follow list order; null items are dropped by PosTranItemView.bind returning
            // false.
            for (int i = 0; i < posTranItems.size(); i++){
                PosTranItem item = posTranItems.get(i);
                PosTranItemView itemView = new PosTranItemView(getContext());
                if(itemView.bind(item)){
                    lnWrapper.addView(itemView);
                }
            }
            return true;
        }

        return false;
    }

    public LinearLayout getLnWrapper() {
        return lnWrapper;
    }
}
