package app.core;

import java.util.List;

/** The collins section: the entries of the word (DictionaryWord). */
public class CollinsEntry {
    @JsonName("collins_entries")
    private List<DictionaryWord> definitions;

    public List<DictionaryWord> getDefinitions() {
        return definitions;
    }
}
