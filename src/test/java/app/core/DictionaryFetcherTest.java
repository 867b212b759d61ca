/*
 * Runs DictionaryFetcher.lookupWord against the stub API server and checks what its callback
 * receives. For a word with an entry, one lookup fills the concise models, the English entry and
 * the collinsEntry definitions together; for a whole sentence the result is null with error code
 * 1. Each test waits on an AtomicReference that the callback fills.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import text.voice.camera.translate.api.ApiServer;

/** DictionaryFetcher against the stubs/ API server, whose entries come from wordnet. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryFetcherTest {

    @Before
    public void pointApp() throws Exception {
        // Each lookup goes to the stub server's address, set before every test.
        ApiServer.pointAppAt(ApiServer.url());
    }

    @Test
    public void wordEntryFillsTheDictionaryModels() throws Exception {
        // The callback hands its result over through this reference, which ApiServer.await reads.
        AtomicReference<DictionaryResult> answer = new AtomicReference<>();
        new DictionaryFetcher().lookupWord("house", "en", "es", new DictionaryCallback() {
            @Override
            public void onResult(DictionaryResult result, String errorCode, String errorMessage) {
                answer.set(result);
            }
        });
        DictionaryResult result = ApiServer.await(answer);

        // the row the main screen shows: one part of speech each with its first definition
        List<PosTranItem> row = result.data.getConcise().getItems();
        assertEquals(2, row.size());
        assertEquals("n.", row.get(0).getPos());
        assertEquals("a dwelling that serves as living quarters for one or more families", row.get(0).getTran());
        assertEquals("v.", row.get(1).getPos());

        ConciseData concise = result.conciseData;
        assertEquals("house", concise.getTranslation().getReturnPhrase());
        // The main screen's row is the same list of part-of-speech items the concise data holds;
        // assertEquals compares the two lists with List.equals, element by element.
        assertEquals(row, concise.getPosTranResponse().getPosTranItems());
        // Fourteen main definitions; the last, at index 13, is a verb sense, and the collins entry
        // checked below holds the same count.
        assertEquals(14, concise.getMainDefs().getItems().size());
        assertEquals("provide housing for", concise.getMainDefs().getItems().get(13).getTran());
        assertEquals("he has a house on Cape Cod", concise.getExamples().getSentences().get(0).getForeign());
        assertEquals("WordNet", concise.getExamples().getSentences().get(0).getSource());
        List<String> phrases = new ArrayList<>();
        for (PhraseItem phrase : concise.getPhrasesResponse().getPhrases()) phrases.add(phrase.getHeadWord());
        assertTrue(phrases.contains("house arrest"));
        // wordnet has no irregular forms of house, and nothing for the web, wiki or etymology sections
        assertNull(concise.getInflections());
        assertNull(concise.getWebTranslationResponse());
        assertNull(concise.getWikiData());
        assertNull(concise.getEtymList());

        EnglishEntry.PosGroup nouns = result.englishEntry.getWord().getGroups().get(0);
        // Twelve senses in the first, noun, group; the second of them lists business firm among
        // its synonyms.
        assertEquals(12, nouns.getSenses().size());
        assertTrue(nouns.getSenses().get(1).getSynonyms().contains("business firm"));
        DictionaryWord collins = result.collinsEntry.getDefinitions().get(0);
        assertEquals("house", collins.getHeadword());
        assertEquals(14, collins.getEntries().getItems().size());
        assertEquals("the house applauded", collins.getEntries().getItems().get(3).getExamples().get(0));
    }

    @Test
    public void wordWithoutEntryGivesTheErrorPath() throws Exception {
        AtomicReference<String[]> answer = new AtomicReference<>();
        // A whole sentence has no dictionary entry, so the lookup takes the error path.
        new DictionaryFetcher().lookupWord("Hello, the house is red.", "en", "es", new DictionaryCallback() {
            @Override
            public void onResult(DictionaryResult result, String errorCode, String errorMessage) {
                // Only whether a result came is kept, next to the code and message, so one
                // reference carries all three.
                answer.set(new String[]{result == null ? null : "result", errorCode, errorMessage});
            }
        });
        String[] error = ApiServer.await(answer);
        assertNull(error[0]);
        assertEquals("1", error[1]);
        assertTrue(error[2].contains("no dictionary entry"));
    }
}
