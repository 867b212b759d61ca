package app.core;

/** One phrase of the phrs section. */
public class PhraseItem {
    @JsonName("headword")
    private String headWord;

    public String getHeadWord() {
        return headWord;
    }
}
