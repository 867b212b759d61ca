/*
 * Shows one etymology entry: a part-of-speech label and an etymology text rendered from HTML. The
 * label goes to one of two TextViews depending on whether it contains parentheses.
 */
package text.voice.camera.translate.activities.dictionary.fragments.concise;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.EtymItem;
import app.core.HtmlUtils;

import translateallpro.translate.translator.com.R;

public class EtymItemView extends RelativeLayout {

    private TextView posView;
    private TextView pos2View;
    private TextView etymView;

    public EtymItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        inflate(context, R.layout.layout_etym_item_view, this);
        posView = findViewById(R.id.tvPos);
        pos2View = findViewById(R.id.tvPos2);
        etymView = findViewById(R.id.tvEtym);
    }

    public boolean bind(EtymItem etymItem){
        if(etymItem == null){
            return false;
        }
        String pos = etymItem.getPos();
        // When the label has both parentheses, only the text between the first '(' and the first
        // ')' is shown, in pos2View, and posView keeps its layout text; for "a(b)c" pos2View shows
        // "b". Otherwise the whole label goes to posView.
        if(pos.contains("(") && pos.contains(")")){
            String pos2 = pos.substring(pos.indexOf('(') + 1, pos.indexOf(')'));
            pos2View.setText(pos2);
        }else{
            posView.setText(pos);
        }

        try{
            // API 24 and above need the flagged fromHtml overload; older versions use the
            // single-argument form.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                etymView.setText(Html.fromHtml(HtmlUtils.toHtml(etymItem.getEtym()), Html.FROM_HTML_MODE_COMPACT));
            }else{
                etymView.setText(Html.fromHtml(HtmlUtils.toHtml(etymItem.getEtym())));
            }
        }catch (Exception ignored){

        }

        return  true;
    }
}
