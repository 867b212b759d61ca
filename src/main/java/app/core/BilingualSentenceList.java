/*
 * Gson fills sentences from the "sentence-pair" array; the list is null when that key is absent.
 */
package app.core;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Example sentences with their translations. */
public class BilingualSentenceList {
    @SerializedName("sentence-pair")
    private List<BilingualSentence> sentences;

    public List<BilingualSentence> getSentences() {
        return sentences;
    }
}
