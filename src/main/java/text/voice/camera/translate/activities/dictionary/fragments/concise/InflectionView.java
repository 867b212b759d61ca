package text.voice.camera.translate.activities.dictionary.fragments.concise;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import app.core.InflectionItem;

import translateallpro.translate.translator.com.R;

/**
 * Section listing the inflected forms, one InflectionItemView per part of speech.
 */
public class InflectionView extends RelativeLayout {

    private LinearLayout lnWrapper;

    public InflectionView(Context context) {
        super(context);
        inflate(context, R.layout.layout_inflection_view, this);
        // This layout also names its container examWrapper; the rows go in it.
        lnWrapper = findViewById(R.id.examWrapper);
    }

    /** False for a null or empty list, so the card leaves the section out. */
    public boolean bind(List<InflectionItem> items) {
        if (items == null || items.size() == 0) {
            return false;
        }
        // Rows are appended to any already there.
        for (InflectionItem item : items) {
            InflectionItemView itemView = new InflectionItemView(getContext());
            // A row that will not bind is skipped, yet the method still returns true, so a
            // non-empty list keeps the section.
            if (itemView.bind(item)) {
                lnWrapper.addView(itemView);
            }
        }
        return true;
    }
}
