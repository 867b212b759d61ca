package app.core;

import com.google.gson.annotations.SerializedName;

/** One sentence (HTML) with its translation and the text to read aloud. */
public class BilingualSentence {
    /**
     * The JSON keys contain hyphens, so they are mapped by name here. A missing key leaves its
     * field null.
     */
    @SerializedName("sentence")
    private String sourceText;
    @SerializedName("sentence-translation")
    private String targetText;
    @SerializedName("sentence-speech")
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
