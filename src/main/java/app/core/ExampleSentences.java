package app.core;

import java.util.List;

/** The auth_sents_part section: example sentences with their source. */
public class ExampleSentences {
    @JsonName("sent")
    private List<TranslationResponse> sentences;

    public List<TranslationResponse> getSentences() {
        return sentences;
    }
}
