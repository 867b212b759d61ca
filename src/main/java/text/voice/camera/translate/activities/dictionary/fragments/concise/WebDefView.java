/*
 * Lists web definitions as numbered WebDefItemView rows on a white card. Only the first group of
 * the response is ever shown.
 */
package text.voice.camera.translate.activities.dictionary.fragments.concise;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import app.core.ShareInfo;
import app.core.WebDefGroup;
import app.core.WebTranslationResponse;

import translateallpro.translate.translator.com.R;

public class WebDefView extends RelativeLayout {

    private LinearLayout lnWrapper;

    public WebDefView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        inflate(context, R.layout.layout_webdef_view, this);
        lnWrapper = findViewById(R.id.examWrapper);
        this.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Returns false when there are no groups, or when the first group is null or has no items;
     * later groups are never checked, so content in them does not make the section appear.
     */
    public boolean bind(WebTranslationResponse webTranslationResponse){
        if(webTranslationResponse == null || webTranslationResponse.getWebTranslations() == null || webTranslationResponse.getWebTranslations().size() == 0){
            return false;
        }

        WebDefGroup firstGroup = webTranslationResponse.getWebTranslations().get(0);
        if(firstGroup == null || firstGroup.getItems() == null || firstGroup.getItems().size() <= 0){
            return false;
        }
        List<ShareInfo> infoList = firstGroup.getItems();
        for (int i = 0; i < infoList.size(); i++){
            WebDefItemView itemView = new WebDefItemView(getContext());
            ShareInfo shareInfo = infoList.get(i);
            // Numbers are index + 1, so a skipped null item leaves a gap in the numbering, as in
            // PhraseView.
            boolean bound = itemView.bind(shareInfo, i + 1);
            if(bound){
                lnWrapper.addView(itemView);
            }
        }

        return true;
    }

    public LinearLayout getLnWrapper() {
        return lnWrapper;
    }
}
