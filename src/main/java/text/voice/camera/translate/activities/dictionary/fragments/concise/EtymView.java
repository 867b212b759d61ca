/*
 * Lists etymology entries from a nested list, one EtymItemView row per entry, on a white card.
 */
package text.voice.camera.translate.activities.dictionary.fragments.concise;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import app.core.EtymItem;
import app.core.EtymList;

import translateallpro.translate.translator.com.R;

public class EtymView extends RelativeLayout {
    private LinearLayout lnWrapper;

    public EtymView(Context context) {
        super(context);
        init(context);
    }


    private void init(Context context){
        inflate(context, R.layout.layout_etym_view, this);
        lnWrapper = findViewById(R.id.examWrapper);
        this.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Returns false when the outer list is null or empty; otherwise returns true even if every
     * entry was null and no row was added.
     */
    public boolean bind(EtymList etymList){
        if(etymList == null || etymList.getEtyms() == null || etymList.getEtyms().size() == 0){
            return false;
        }

        List<List<EtymItem>> etymItems = etymList.getEtyms();
        // Flattens the nested lists in order, outer index first: [[a, b], [c]] yields rows a, b,
        // c. Null entries are skipped because EtymItemView.bind returns false for them.
        for (int i = 0; i < etymItems.size(); i++){
            for (int j = 0; j < etymItems.get(i).size(); j++) {
                EtymItem item = etymItems.get(i).get(j);
                EtymItemView itemView = new EtymItemView(getContext());
                if(itemView.bind(item)){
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
