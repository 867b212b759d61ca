/*
 * Shows one part-of-speech translation row: the part-of-speech label and the translation text from
 * a PosTranItem.
 */
package text.voice.camera.translate.activities.dictionary.fragments.concise;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.PosTranItem;

import translateallpro.translate.translator.com.R;

public class PosTranItemView extends RelativeLayout {

    private TextView posView;
    private TextView tranView;

    public PosTranItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        inflate(context, R.layout.layout_postranitem_view, this);
        posView = findViewById(R.id.tvPos);
        tranView = findViewById(R.id.tvTran);
    }

    /**
     * Returns false for a null item so PosTranView skips it; otherwise sets both texts and returns
     * true.
     */
    public boolean bind(PosTranItem item){
        if(item == null){
            return false;
        }
        posView.setText(item.getPos());
        tranView.setText(item.getTran());
        return true;
    }


    /**
     * Returns the label TextView itself, not its text, so callers can restyle or change it.
     */
    public TextView getPos() {
        return posView;
    }

    public TextView getTran() {
        return tranView;
    }
}
