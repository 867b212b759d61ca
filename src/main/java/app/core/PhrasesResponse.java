package app.core;

import java.util.List;

public class PhrasesResponse {
    /**
     * Filled from the JSON key phrs rather than from the field name.
     */
    @JsonKey("phrs")
    private List<PhraseItem> phrases;

    public List<PhraseItem> getPhrases() {
        return phrases;
    }
}
