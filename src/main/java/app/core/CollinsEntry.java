package app.core;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** The collins section: the entries of the word (DictionaryWord). */
public class CollinsEntry {
    @SerializedName("collins_entries")
    private List<DictionaryWord> definitions;

    /**
     * Null when the JSON has no collins_entries key.
     */
    public List<DictionaryWord> getDefinitions() {
        return definitions;
    }
}
