/*
 * Builds the WordNet tab's views by hand from the englishEntry in AppStateHolder's current result.
 * onCreate copies the entry once, and onCreateView inflates the layout and keeps its wrapper.
 * onViewCreated then appends a bold part-of-speech heading per group, followed by one
 * CollinsEntryView per sense; it reuses CollinsFragment.addLines for the synonym and example
 * lines. With no entry, word or groups, the tab stays empty.
 */
package app.core;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Collections;
import java.util.List;

import translateallpro.translate.translator.com.R;

/**
 * The WordNet tab: the stored result's englishEntry by part of speech, each sense numbered from 1
 * with its definition, its synonyms and example sentences.
 */
public class WordNetFragment extends Fragment {

    private LinearLayout wrapper;
    private EnglishEntry englishEntry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entry is read only once, at creation. A result stored later is not picked up by this
        // fragment instance.
        if (AppStateHolder.getInstance().getResult() != null) {
            this.englishEntry = AppStateHolder.getInstance().getResult().englishEntry;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_word_net, container, false);
        wrapper = view.findViewById(R.id.wordNetWrapper);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If any level is missing, the wrapper stays empty instead of the method failing.
        if (englishEntry == null || englishEntry.getWord() == null || englishEntry.getWord().getGroups() == null) {
            return;
        }
        for (EnglishEntry.PosGroup group : englishEntry.getWord().getGroups()) {
            TextView pos = new TextView(getContext());
            pos.setTypeface(pos.getTypeface(), Typeface.BOLD);
            pos.setText(group.getPos());
            wrapper.addView(pos);
            List<EnglishEntry.Sense> senses = group.getSenses();
            // A null senses list gives only the heading. The loop index drives the visible number,
            // so the first sense shows 1.
            for (int i = 0; senses != null && i < senses.size(); i++) {
                EnglishEntry.Sense sense = senses.get(i);
                CollinsEntryView row = new CollinsEntryView(getContext());
                row.getOrder().setText(String.valueOf(i + 1));
                row.getPosTran().setText(sense.getDefinition());
                if (sense.getSynonyms() != null && sense.getSynonyms().size() > 0) {
                    // Synonyms are joined with commas into the synonyms string resource and added
                    // above the examples. For example, [big, large] becomes one line built from
                    // "big, large".
                    String synonyms = getString(R.string.synonyms, TextUtils.join(", ", sense.getSynonyms()));
                    CollinsFragment.addLines(row.getExamWrapper(), Collections.singletonList(synonyms));
                }
                // The examples list is passed as it is, with no null check here.
                CollinsFragment.addLines(row.getExamWrapper(), sense.getExamples());
                wrapper.addView(row);
            }
        }
    }
}
