/*
 * Gson model whose phrase list is read from the JSON key "phrs"; the list stays null when that key
 * is absent.
 */
package app.core;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class PhrasesResponse {
    @SerializedName("phrs")
    private List<PhraseItem> phrases;

    public List<PhraseItem> getPhrases() {
        return phrases;
    }
}
