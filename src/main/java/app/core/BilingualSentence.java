package app.core;

/** One sentence (HTML) with its translation and the text to read aloud. */
public class BilingualSentence {
    @JsonName("sentence")
    private String sourceText;
    @JsonName("sentence-translation")
    private String targetText;
    @JsonName("sentence-speech")
    private String speechText;

    public String getSourceText() {
        return sourceText;
    }

    public String getTargetText() {
        return targetText;
    }

    public String getSpeechText() {
        return speechText;
    }
}
