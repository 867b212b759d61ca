/*
 * Builds the concise dictionary page from the current lookup result held by AppStateHolder.
 * onCreate copies that result's ConciseData, onCreateView inflates the layout and finds the
 * wrapper, and onViewCreated stacks up to seven section views into the wrapper. The sections go in
 * a fixed order: the main result, bilingual sentences, examples, phrases, web definitions, wiki
 * and etymology. Each section view is created, given its slice of the data, and added only when
 * its bind call returns true, so sections with nothing to show leave no gap. The Fragment
 * lifecycle runs onCreate before onViewCreated, which is why the data is already present when the
 * views are built.
 */
package text.voice.camera.translate.activities.dictionary.fragments.concise;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.core.AppStateHolder;
import app.core.BilingualSentencesView;
import app.core.ConciseData;
import app.core.ExampleView;

import translateallpro.translate.translator.com.R;

public class ConciseFragment extends Fragment {

    /**
     * Receives every bound section, in the order they are added; assigned in onCreateView and used
     * only after that in onViewCreated.
     */
    private LinearLayout conciseWrapper;
    /**
     * Snapshot taken once in onCreate; stays null when AppStateHolder has no result, and then the
     * page is left empty.
     */
    private ConciseData conciseData;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_concise, container,false);
        this.conciseWrapper = view.findViewById(R.id.conciseWrapper);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no data, no section is built and the wrapper keeps only what the layout file
        // declares.
        if(conciseData != null){
            // getDimensionPixelOffset converts the dimension resources to whole pixels for the
            // current screen density; the same two values are reused for every section.
            int space8dp = this.getResources().getDimensionPixelOffset(R.dimen.space_8dp);
            int space16dp = this.getResources().getDimensionPixelOffset(R.dimen.space_16dp);

            ConciseResultView conciseResultView = new ConciseResultView(getContext());
            // For any non-null ConciseData this bind returns true, so the result card is always
            // added here even if none of its subsections had content.
            boolean resultBound = conciseResultView.bind(conciseData);
            if(resultBound){
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The first section gets no top margin; each later section gets the space8dp top
                // margin so cards are separated by a strip of the wrapper's background.
                linearLayoutParams.setMargins(0, 0, 0, 0);
                conciseResultView.setPadding(space16dp, space16dp, space16dp, space16dp);
                this.conciseWrapper.addView(conciseResultView, linearLayoutParams);
            }
            BilingualSentencesView bilingualSentencesView = new BilingualSentencesView(getContext());
            boolean sentencesBound = bilingualSentencesView.bind(conciseData.getBilingualSentences());
            if(sentencesBound){
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The top margin is applied even when the result card above was not added, so this
                // section can then start with a gap at the top.
                linearLayoutParams.setMargins(0, space8dp, 0, 0);
                bilingualSentencesView.setPadding(space16dp, space16dp, space16dp, space16dp);
                this.conciseWrapper.addView(bilingualSentencesView, linearLayoutParams);
            }

            ExampleView exampleView = new ExampleView(getContext());
            boolean examplesBound = exampleView.bind(conciseData.getExamples());
            if(examplesBound){
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayoutParams.setMargins(0, space8dp, 0, 0);
                exampleView.setPadding(space16dp, space16dp, space16dp, space16dp);
                this.conciseWrapper.addView(exampleView, linearLayoutParams);
            }

            PhraseView phraseView = new PhraseView(getContext());
            boolean phrasesBound = phraseView.bind(conciseData.getPhrasesResponse());
            if(phrasesBound){
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayoutParams.setMargins(0, space8dp, 0, 0);
                phraseView.setPadding(space16dp, space16dp, space16dp, space16dp);
                this.conciseWrapper.addView(phraseView, linearLayoutParams);
            }

            WebDefView webDefView = new WebDefView(getContext());
            boolean webDefsBound = webDefView.bind(conciseData.getWebTranslationResponse());
            if(webDefsBound){
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayoutParams.setMargins(0, space8dp, 0, 0);
                webDefView.setPadding(space16dp, space16dp, space16dp, space16dp);
                this.conciseWrapper.addView(webDefView, linearLayoutParams);
            }

            WikiView wikiView = new WikiView(getContext());
            boolean wikiBound = wikiView.bind(conciseData.getWikiData());
            if(wikiBound){
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayoutParams.setMargins(0, space8dp, 0, 0);
                wikiView.setPadding(space16dp, space16dp, space16dp, space16dp);
                this.conciseWrapper.addView(wikiView, linearLayoutParams);
            }

            EtymView etymView = new EtymView(getContext());
            boolean etymBound = etymView.bind(conciseData.getEtymList());
            if(etymBound){
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayoutParams.setMargins(0, space8dp, 0, 0);
                etymView.setPadding(space16dp, space16dp, space16dp, space16dp);
                this.conciseWrapper.addView(etymView, linearLayoutParams);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The singleton is queried twice; if the result is null the field keeps its default null
        // and onViewCreated skips all section building.
        if(AppStateHolder.getInstance().getResult() != null){
            this.conciseData =  AppStateHolder.getInstance().getResult().conciseData;
        }
    }
}
