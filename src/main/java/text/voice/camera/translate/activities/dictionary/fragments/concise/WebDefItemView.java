/*
 * Shows one numbered web definition: its position number, its value text, a link view that opens
 * the item's URL, and one secondary-colored TextView per example sentence.
 */
package text.voice.camera.translate.activities.dictionary.fragments.concise;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.ShareInfo;
import app.core.WebDefExamples;

import text.voice.camera.translate.common.AppApplication;

import translateallpro.translate.translator.com.R;

public class WebDefItemView extends RelativeLayout {

    private TextView orderView;
    private TextView valueView;
    private TextView relatedWebView;
    private LinearLayout examWrapper;

    public WebDefItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        inflate(context, R.layout.layout_webdef_item_view, this);
        orderView = findViewById(R.id.tvOrder);
        valueView = findViewById(R.id.tvValue);
        relatedWebView = findViewById(R.id.tvRelatedWeb);
        examWrapper  = findViewById(R.id.examWrapper);
    }

    /**
     * The order is shown as given; WebDefView passes 1-based list positions.
     */
    public boolean bind(ShareInfo item, int order){
        if(item == null){
            return false;
        }

        orderView.setText(order + "");
        valueView.setText(item.getValue());
        // The listener captures the item, so each row opens the URL of the definition it was bound
        // with.
        relatedWebView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Launched from the application context rather than an Activity, which is why
                    // FLAG_ACTIVITY_NEW_TASK is set. Any failure, such as no app able to handle
                    // the URI, is swallowed and the click does nothing.
                    Intent send=new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()));
                    send.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppApplication.instance.startActivity(send);
                }catch (Exception ignored){

                }
            }
        });
        // Each example string becomes its own TextView, appended to examWrapper in list order; an
        // empty example list adds nothing.
        WebDefExamples summary = item.getSummary();
        for (int j = 0; j < summary.getExamples().size(); j++) {
            String exam = summary.getExamples().get(j);
            TextView textView = new TextView(this.getContext());
            textView.setText(exam);
            textView.setTextColor(getResources().getColor(R.color.textColorSecondary));
            examWrapper.addView(textView);
        }
        return true;
    }
}
