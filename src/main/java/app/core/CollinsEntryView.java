/*
 * Compound view that inflates layout_collins_entry_view into itself and hands out the order text
 * view, the tvPosTran text view and the example container for callers to fill.
 */
package app.core;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import translateallpro.translate.translator.com.R;

public class CollinsEntryView extends RelativeLayout {
    private TextView orderView;
    private TextView posTranView;

    private LinearLayout examWrapper;

    /**
     * Only this one-argument constructor exists, so the view can be built in code but not inflated
     * from XML.
     */
    public CollinsEntryView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Passing this as the root attaches the inflated children to this RelativeLayout; the
        // findViewById lookups work only after it.
        inflate(context, R.layout.layout_collins_entry_view, this);
        orderView = findViewById(R.id.tvOrder);
        posTranView = findViewById(R.id.tvPosTran);
        examWrapper = findViewById(R.id.examWrapper);
    }

    public LinearLayout getExamWrapper() {
        return examWrapper;
    }

    public TextView getOrder() {
        return orderView;
    }

    public TextView getPosTran() {
        return posTranView;
    }

}
