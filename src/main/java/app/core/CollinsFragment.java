/*
 * Builds the Collins tab from the dictionary result that AppStateHolder holds when the fragment is
 * created. onCreate takes the collinsEntry, and onCreateView keeps the empty collinsWrapper
 * layout. onViewCreated then fills that layout with TextViews and CollinsEntryView rows in entry
 * order. With no result or no entries the tab stays empty.
 */
package app.core;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import translateallpro.translate.translator.com.R;

/**
 * The Collins tab: for each entry of the stored result's collinsEntry its head word, then its
 * senses numbered from 1 (part of speech and meaning, example sentences below).
 */
public class CollinsFragment extends Fragment {

    private LinearLayout wrapper;
    private CollinsEntry collinsEntry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per creation; a result stored later is not seen until the fragment is created
        // again.
        if (AppStateHolder.getInstance().getResult() != null) {
            this.collinsEntry = AppStateHolder.getInstance().getResult().collinsEntry;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collins, container, false);
        wrapper = view.findViewById(R.id.collinsWrapper);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (collinsEntry == null || collinsEntry.getDefinitions() == null) {
            return;
        }
        for (DictionaryWord word : collinsEntry.getDefinitions()) {
            TextView headword = new TextView(getContext());
            headword.setTypeface(headword.getTypeface(), Typeface.BOLD);
            headword.setText(word.getHeadword());
            wrapper.addView(headword);
            // A word without senses still shows its head word, just with no rows under it.
            if (word.getEntries() == null || word.getEntries().getItems() == null) {
                continue;
            }
            List<DictionaryEntries.Entry> entries = word.getEntries().getItems();
            // Numbering restarts for every word: a word with three senses gets rows 1, 2 and 3,
            // and the next word starts again at 1.
            for (int i = 0; i < entries.size(); i++) {
                DictionaryEntries.Entry entry = entries.get(i);
                CollinsEntryView row = new CollinsEntryView(getContext());
                row.getOrder().setText(String.valueOf(i + 1));
                // Part of speech and meaning share one line, joined by a single space, e.g. "n."
                // and "apple" give "n. apple".
                row.getPosTran().setText(entry.getPos() + " " + entry.getTran());
                addLines(row.getExamWrapper(), entry.getExamples());
                wrapper.addView(row);
            }
        }
    }

    /** Each line as a TextView in the secondary text colour. */
    static void addLines(LinearLayout wrapper, List<String> lines) {
        // A null list adds nothing; an empty list adds nothing too, since the loop then never
        // runs.
        if (lines == null) {
            return;
        }
        for (String line : lines) {
            TextView textView = new TextView(wrapper.getContext());
            textView.setText(line);
            textView.setTextColor(wrapper.getResources().getColor(R.color.textColorSecondary));
            wrapper.addView(textView);
        }
    }
}
