/*
 * Parses one JSON sample into ConciseData and checks that fields behind keys no Java name could
 * spell, such as return-phrase, web-translation and auth_sents_part, are filled, down to nested
 * lists. It then writes the translation part back out and compares it with an exact string, which
 * also fixes the order Gson writes those fields in.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import org.junit.Test;

/** The dictionary models are read and written under the JSON keys of their SerializedName annotations. */
public class ConciseDataTest {

    @Test
    public void annotatedKeysAreReadAndWritten() {
        ConciseData data = new Gson().fromJson("{"
                + "\"eh\": {\"return-phrase\": \"house\", \"usphone\": \"haʊs\", \"trs\": [{\"pos\": \"n.\", \"tran\": \"casa\"}]},"
                + "\"phrs\": {\"phrs\": [{\"headword\": \"house arrest\"}]},"
                + "\"web_trans\": {\"web-translation\": [{\"trans\": [{\"value\": \"hogar\", \"summary\": {\"line\": [\"un hogar\"]}}]}]},"
                + "\"auth_sents_part\": {\"sent\": [{\"foreign\": \"the house applauded\"}]}}", ConciseData.class);
        assertEquals("house", data.getTranslation().getReturnPhrase());
        assertEquals("haʊs", data.getTranslation().getUsPhone());
        assertEquals("house arrest", data.getPhrasesResponse().getPhrases().get(0).getHeadWord());
        // The web translation sits three lists deep: web_trans, then web-translation, then trans;
        // the summary's line list gives the examples.
        ShareInfo web = data.getWebTranslationResponse().getWebTranslations().get(0).getItems().get(0);
        assertEquals("hogar", web.getValue());
        assertEquals("un hogar", web.getSummary().getExamples().get(0));
        assertEquals("the house applauded", data.getExamples().getSentences().get(0).getForeign());
        // an unannotated field keeps its own name ("pos"), and writing uses the same keys
        assertEquals("{\"return-phrase\":\"house\",\"trs\":[{\"pos\":\"n.\",\"tran\":\"casa\"}],\"usphone\":\"haʊs\"}",
                new Gson().toJson(data.getTranslation()));
    }
}
