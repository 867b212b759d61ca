/*
 * Shows a list of sentence pairs as a vertical stack: a bold section title, then one row per pair.
 * Each row holds the pair's 1-based number, the source text above a smaller grey translation, and
 * a speaker icon that reads the pair's speech text aloud. All views are built in code by bind.
 * bind appends to the existing children without removing earlier ones and returns whether anything
 * was added.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import translateallpro.translate.translator.com.R;

public class BilingualSentencesView extends LinearLayout {

    public BilingualSentencesView(Context context) {
        super(context);
        // The title and the rows are stacked top to bottom.
        setOrientation(LinearLayout.VERTICAL);
    }

    public boolean bind(BilingualSentenceList bilingualSentences) {
        // A null wrapper, a null list or an empty list returns false before the background is set
        // or any view is added.
        if (bilingualSentences == null || bilingualSentences.getSentences() == null || bilingualSentences.getSentences().size() == 0)
            return false;
        setBackgroundColor(getResources().getColor(R.color.white));

        TextView section_name = new TextView(getContext());
        section_name.setTypeface(section_name.getTypeface(), Typeface.BOLD);
        section_name.setText(R.string.bilingual_sentences);
        LinearLayout.LayoutParams sectionNameLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        section_name.setLayoutParams(sectionNameLayoutParam);
        addView(section_name);

        for (int i = 0; i < bilingualSentences.getSentences().size(); i++) {
            // Final so that the click listener below can capture it.
            final BilingualSentence bilingualSentence = bilingualSentences.getSentences().get(i);
            int margin_4dp = getResources().getDimensionPixelOffset(R.dimen.space_4dp);

            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            linearLayout.setPadding(0, margin_4dp, 0, 0);
            linearLayout.setLayoutParams(layoutParams);
            // The children's weights 8, 87 and 5 add up to this sum of 100, so they take 8%, 87%
            // and 5% of the row. Each child has a width of 0, so its weight alone sets its width.
            linearLayout.setWeightSum(100);

            TextView number = new TextView(getContext());
            number.setTextColor(getResources().getColor(R.color.textColorSecondary));
            number.setText(String.valueOf(i + 1));
            LinearLayout.LayoutParams numberParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            numberParams.weight = 8f;
            number.setLayoutParams(numberParams);
            linearLayout.addView(number);

            LinearLayout textLinearLayout = new LinearLayout(getContext());
            textLinearLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams textLinearLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            textLinearLayoutParams.weight = 87f;
            textLinearLayout.setLayoutParams(textLinearLayoutParams);
            linearLayout.addView(textLinearLayout);

            // Reads the same dimension as margin_4dp and is used as the gap below the source text.
            int margin = getResources().getDimensionPixelOffset(R.dimen.space_4dp);
            TextView srcText = new TextView(getContext());
            // The HtmlUtils.toHtml output is parsed with FROM_HTML_MODE_COMPACT on API 24 (N) and
            // above, and with the single-argument fromHtml below that.
            srcText.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(HtmlUtils.toHtml(bilingualSentence.getSourceText()), Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(HtmlUtils.toHtml(bilingualSentence.getSourceText())));
            LinearLayout.LayoutParams bodyTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            srcText.setLayoutParams(bodyTextParams);
            srcText.setPadding(0, 0, 0, margin);
            textLinearLayout.addView(srcText);

            TextView destText = new TextView(getContext());
            destText.setTextColor(getResources().getColor(R.color.textColorSecondary));
            // setTextSize(float) takes scaled pixels, so this is 11sp.
            destText.setTextSize(11);
            destText.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(HtmlUtils.toHtml(bilingualSentence.getTargetText()), Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(HtmlUtils.toHtml(bilingualSentence.getTargetText())));
            destText.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textLinearLayout.addView(destText);

            ImageView sayText = new ImageView(getContext());
            sayText.setImageResource(R.drawable.ic_volume_in);
            LinearLayout.LayoutParams sayTextParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            sayTextParams.weight = 5f;
            sayText.setLayoutParams(sayTextParams);
            linearLayout.addView(sayText);
            sayText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        final String text = bilingualSentence.getSpeechText();
                        // Always spoken with the language "en" and a listener that ignores start
                        // and stop. Any exception from reading the text or speaking is swallowed,
                        // so a tap cannot throw out of onClick.
                        SpeechManager.getInstance().speak(getContext(), text,
                                "en", new SpeechManager.SpeechListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onStop() {
                                    }
                                });
                    } catch (Exception ignored) {
                    }
                }
            });
            // Each row is attached only after all its children are set up.
            addView(linearLayout);
        }
        return true;
    }
}
