/*
 * Shows one inflection row: a part-of-speech label and its translated form, filled from an
 * InflectionItem.
 */
package text.voice.camera.translate.activities.dictionary.fragments.concise;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.InflectionItem;

import translateallpro.translate.translator.com.R;

public class InflectionItemView extends RelativeLayout {

    private TextView posView;
    private TextView tranView;

    public InflectionItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        inflate(context,  R.layout.layout_inflectionitem_view, this);
        posView = findViewById(R.id.tvPos);
        tranView = findViewById(R.id.tvTran);
    }

    /**
     * Returns false for a null item so the parent can skip adding the row; otherwise both texts
     * are set and it returns true.
     */
    public boolean bind(InflectionItem item){
        if(item == null){
            return false;
        }
        posView.setText(item.getPos());
        tranView.setText(item.getTran());
        return true;
    }
}
