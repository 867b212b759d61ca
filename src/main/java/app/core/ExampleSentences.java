package app.core;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** The auth_sents_part section: example sentences with their source. */
public class ExampleSentences {
    /**
     * JSON key "sent". It stays null when the key is absent, and ExampleView.bind then adds
     * nothing.
     */
    @SerializedName("sent")
    private List<ExampleSentence> sentences;

    public List<ExampleSentence> getSentences() {
        return sentences;
    }
}
