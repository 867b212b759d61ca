/*
 * Turns an auth_sents_part section into a vertical card of views built in code. bind adds a bold
 * Examples header and then one horizontal row per sentence. It returns whether it drew anything,
 * so the caller can hide an empty card. Each call appends, so binding twice gives two headers and
 * two sets of rows.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import translateallpro.translate.translator.com.R;

/**
 * The example sentences card: a header, then per sentence its number, the sentence, its source
 * and a speaker icon that reads it aloud.
 */
public class ExampleView extends LinearLayout {

    public ExampleView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    /** False, adding nothing, for a null section or one without sentences. */
    public boolean bind(ExampleSentences examples) {
        // On false nothing is added or styled, so the view stays empty and without the white
        // background.
        if (examples == null || examples.getSentences() == null || examples.getSentences().size() == 0)
            return false;
        setBackgroundColor(getResources().getColor(R.color.white));
        int margin4dp = getResources().getDimensionPixelOffset(R.dimen.space_4dp);

        TextView sectionName = new TextView(getContext());
        sectionName.setTypeface(sectionName.getTypeface(), Typeface.BOLD);
        sectionName.setText(R.string.examples);
        addView(sectionName, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        List<ExampleSentence> sentences = examples.getSentences();
        for (int i = 0; i < sentences.size(); i++) {
            final ExampleSentence sentence = sentences.get(i);
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            // 4dp above each row separates it from the one before.
            row.setPadding(0, margin4dp, 0, 0);
            // The children use width 0 with weights 8, 87 and 5, which sum to this 100, so the
            // number, the texts and the speaker take 8%, 87% and 5% of the row.
            row.setWeightSum(100);

            TextView number = new TextView(getContext());
            number.setTextColor(getResources().getColor(R.color.textColorSecondary));
            // Shown numbers start at 1: index 0 is sentence 1.
            number.setText(String.valueOf(i + 1));
            row.addView(number, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 8f));

            LinearLayout texts = new LinearLayout(getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            row.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 87f));

            TextView foreign = new TextView(getContext());
            // The raw sentence goes through HtmlUtils.toHtml and is rendered as HTML. From API 24
            // the compact mode flag is passed; older systems only have the one-argument fromHtml.
            String html = HtmlUtils.toHtml(sentence.getForeign());
            foreign.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(html));
            texts.addView(foreign);

            TextView source = new TextView(getContext());
            source.setTextColor(getResources().getColor(R.color.textColorSecondary));
            // The plain setTextSize takes scaled pixels, so this is 11sp.
            source.setTextSize(11);
            source.setText(sentence.getSource());
            texts.addView(source);

            ImageView speak = new ImageView(getContext());
            speak.setImageResource(R.drawable.ic_volume_in);
            // The speech text is read as English; the start and stop callbacks do nothing, so the
            // icon gives no feedback while speaking.
            speak.setOnClickListener(v -> SpeechManager.getInstance().speak(getContext(), sentence.getSpeech(), "en",
                    new SpeechManager.SpeechListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onStop() {
                        }
                    }));
            row.addView(speak, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5f));
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return true;
    }
}
