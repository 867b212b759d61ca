/*
 * Renders the headline part of a concise entry: part-of-speech translations, inflections and main
 * definitions, each as a child view appended to a white card. Each subsection is added only when
 * its data object is non-null and its own bind or setItems call returns true.
 */
package text.voice.camera.translate.activities.dictionary.fragments.concise;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import app.core.ConciseData;
import app.core.PosTranItem;
import core.PosTranResponse;

import translateallpro.translate.translator.com.R;

public class ConciseResultView extends RelativeLayout {

    private LinearLayout lnWrapper;

    public ConciseResultView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        inflate(context, R.layout.layout_conciseeh_view, this);
        lnWrapper = findViewById(R.id.examWrapper);
        this.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Returns false only for null data; otherwise it returns true even if no subsection was added,
     * which is why the fragment always shows this card when it has data.
     */
    public boolean bind(ConciseData data){
        if(data == null){
            return false;
        }

        if(data.getPosTranResponse() != null ){
            PosTranResponse posTranResponse = data.getPosTranResponse();
            List<PosTranItem> items = posTranResponse.getPosTranItems();
            PosTranView posView = new PosTranView(getContext());
            // setItems returns false for a null or empty list, so an empty translation list adds
            // no row.
            boolean bound = posView.setItems(items);
            if(bound){
                lnWrapper.addView(posView);
            }
        }

        // Only the container object is null-checked here; whether its item list is usable is left
        // to InflectionView.bind.
        if(data.getInflections() != null){
            InflectionView inflectionView = new InflectionView(getContext());
            boolean bound = inflectionView.bind(data.getInflections().getItems());
            if(bound){
                lnWrapper.addView(inflectionView);
            }
        }

        if(data.getMainDefs() != null){
            MainDefView mainDefView = new MainDefView(getContext());
            boolean bound = mainDefView.bind(data.getMainDefs().getItems());
            if(bound){
                lnWrapper.addView(mainDefView);
            }
        }

        return true;
    }

    /**
     * Gives callers the container the subsections were appended to.
     */
    public LinearLayout getLnWrapper() {
        return lnWrapper;
    }
}
