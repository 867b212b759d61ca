package app.core;

import com.google.gson.annotations.SerializedName;

/** One phrase of the phrs section. */
public class PhraseItem {
    /**
     * The JSON key is headword.
     */
    @SerializedName("headword")
    private String headWord;

    public String getHeadWord() {
        return headWord;
    }
}
