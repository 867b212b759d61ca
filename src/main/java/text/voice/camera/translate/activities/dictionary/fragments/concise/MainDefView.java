package text.voice.camera.translate.activities.dictionary.fragments.concise;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import app.core.PosTranItem;

import translateallpro.translate.translator.com.R;

/**
 * Section listing every definition of the word with its part of speech.
 */
public class MainDefView extends RelativeLayout {

    private LinearLayout lnWrapper;

    public MainDefView(Context context) {
        super(context);
        inflate(context, R.layout.layout_maindef_view, this);
        lnWrapper = findViewById(R.id.examWrapper);
    }

    /** False for a null or empty list, so the card leaves the section out. */
    public boolean bind(List<PosTranItem> items) {
        if (items == null || items.size() == 0) {
            return false;
        }
        // Rows are appended to any already there.
        for (PosTranItem item : items) {
            PosTranItemView itemView = new PosTranItemView(getContext());
            // A row that will not bind is skipped, yet the method still returns true, so a
            // non-empty list keeps the section.
            if (itemView.bind(item)) {
                lnWrapper.addView(itemView);
            }
        }
        return true;
    }
}
