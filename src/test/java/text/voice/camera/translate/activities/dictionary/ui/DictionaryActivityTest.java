/*
 * Checks the dictionary screen built entirely from a DictionaryResult placed in AppStateHolder
 * before launch. Each test parses a JSON entry with Gson, stores it, creates the activity and
 * drains the main looper. Assertions then read the header, the three tabs and the views inside
 * each tab's wrapper: classes checks which child views were added and in what order, and texts
 * gathers every TextView string below a view. The controller field refers to the last screen
 * opened, and close destroys that one after each test.
 */
package text.voice.camera.translate.activities.dictionary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.Gson;
import app.core.AppStateHolder;
import app.core.BilingualSentencesView;
import app.core.DictionaryResult;
import text.voice.camera.translate.activities.dictionary.fragments.concise.ConciseResultView;
import text.voice.camera.translate.activities.dictionary.fragments.concise.EtymView;
import text.voice.camera.translate.activities.dictionary.fragments.concise.InflectionView;
import text.voice.camera.translate.activities.dictionary.fragments.concise.MainDefView;
import text.voice.camera.translate.activities.dictionary.fragments.concise.PhraseView;
import text.voice.camera.translate.activities.dictionary.fragments.concise.PosTranView;

import translateallpro.translate.translator.com.R;

/** DictionaryActivity as the main screens open it: everything comes from the stored result. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryActivityTest {

    /**
     * Holds one entry with a concise part (header, one inflection, two main definitions, one
     * bilingual sentence, one phrase, one etymology), one sense under collinsEntry and one sense
     * under englishEntry with a synonym. Markup inside the sentence and etymology text is expected
     * to be gone on screen: "from <i>hus</i>" must appear as "from hus".
     */
    private static final String ENTRY = "{\"conciseData\": {"
            + "\"eh\": {\"return-phrase\": \"house\", \"usphone\": \"haʊs\", \"trs\": [{\"pos\": \"n.\", \"tran\": \"a dwelling\"}]},"
            + "\"inflections\": {\"items\": [{\"pos\": \"n.\", \"tran\": \"houses\"}]},"
            + "\"main_defs\": {\"items\": [{\"pos\": \"n.\", \"tran\": \"a dwelling\"}, {\"pos\": \"v.\", \"tran\": \"contain or cover\"}]},"
            + "\"blng_sents_part\": {\"sentence-pair\": [{\"sentence\": \"a <b>house</b>\", \"sentence-translation\": \"una casa\"}]},"
            + "\"phrs\": {\"phrs\": [{\"headword\": \"house arrest\"}]},"
            + "\"etym\": {\"etyms\": [[{\"pos\": \"n.(Old English)\", \"etym\": \"from <i>hus</i>\"}]]}},"
            + "\"collinsEntry\": {\"collins_entries\": [{\"headword\": \"house\", \"entries\": {\"entry\": ["
            + "{\"pos\": \"v.\", \"tran\": \"provide housing for\", \"exam\": [\"the immigrants were housed\"]}]}}]},"
            + "\"englishEntry\": {\"word\": {\"trs\": [{\"pos\": \"n.\", \"tr\": [{\"l\": \"a dwelling\", \"syn\": [\"home\"], \"exam\": []}]}]}}}";

    private ActivityController<DictionaryActivity> controller;

    private DictionaryActivity open(String json) {
        // The result is stored before buildActivity, because setup runs create, start and resume
        // at once. A later call to open overwrites the stored result.
        AppStateHolder.getInstance().setDictionaryResult(new Gson().fromJson(json, DictionaryResult.class));
        controller = Robolectric.buildActivity(DictionaryActivity.class).setup();
        // Drains work posted during setup so that views are complete before they are queried.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void opensWithHeaderAndTabs() {
        DictionaryActivity activity = open(ENTRY);
        assertEquals("house", ((TextView) activity.findViewById(R.id.word)).getText().toString());
        // The US pronunciation is shown as "US", two spaces, then usphone between slashes: haʊs
        // becomes "US  /haʊs/".
        assertEquals("US  /haʊs/", ((TextView) activity.findViewById(R.id.text1)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Collins", tabs.getTabAt(1).getText().toString());
        assertEquals("WordNet", tabs.getTabAt(2).getText().toString());

        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Selecting each page and idling makes sure that page is built before its wrapper is
        // looked up.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The second tab's sense is shown as its pos and tran joined by one space.
        assertTrue(texts(activity.findViewById(R.id.collinsWrapper)).contains("v. provide housing for"));
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The third tab prefixes the synonym list with "Synonyms: ".
        assertTrue(texts(activity.findViewById(R.id.wordNetWrapper)).contains("Synonyms: home"));

    }

    @Test
    public void conciseTabShowsTheSectionsPresent() {
        DictionaryActivity activity = open(ENTRY);
        LinearLayout cards = activity.findViewById(R.id.conciseWrapper);
        // the entry has no examples, web definitions or wiki: those cards are left out
        assertEquals(List.of(ConciseResultView.class, BilingualSentencesView.class, PhraseView.class, EtymView.class), classes(cards));
        // The first card keeps its own wrapper, holding the header's part-of-speech lines, the
        // inflections and the main definitions in that order.
        LinearLayout card = ((ConciseResultView) cards.getChildAt(0)).getLnWrapper();
        assertEquals(List.of(PosTranView.class, InflectionView.class, MainDefView.class), classes(card));
        List<String> texts = texts(cards);
        assertTrue(texts.contains("contain or cover"));
        assertTrue(texts.contains("houses"));
        assertTrue(texts.contains("una casa"));
        assertTrue(texts.contains("house arrest"));
        // The etymology pos "n.(Old English)" must yield a view whose whole text is just the part
        // inside the parentheses.
        assertTrue(texts.contains("Old English"));
        assertTrue(texts.contains("from hus"));
    }

    @Test
    public void aSecondEntryOpenedWhileTheFirstIsOpenShowsItsOwnTabs() {
        // Each open replaces the controller field, so the first controller is kept aside and
        // destroyed by hand while the second screen is still alive; close then destroys only the
        // second. The check shows that tearing down the first screen leaves the second screen's
        // concise tab filled.
        open(ENTRY);
        ActivityController<DictionaryActivity> first = controller;
        DictionaryActivity second = open(ENTRY);
        first.pause().stop().destroy();
        assertTrue(texts(second.findViewById(R.id.conciseWrapper)).contains("houses"));
    }

    /**
     * Lists the runtime classes of the group's direct children in child order; nested views are
     * not visited.
     */
    private static List<Class<?>> classes(ViewGroup group) {
        List<Class<?>> classes = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) classes.add(group.getChildAt(i).getClass());
        return classes;
    }

    /**
     * Walks the tree depth first, parent before children, and collects the text of every TextView,
     * EditText included as a subclass. Other views contribute only their descendants' texts.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
