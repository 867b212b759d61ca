package app.core;

import java.util.List;

/** Example sentences with their translations. */
public class BilingualSentenceList {
    @JsonName("sentence-pair")
    private List<BilingualSentence> sentences;

    public List<BilingualSentence> getSentences() {
        return sentences;
    }
}
