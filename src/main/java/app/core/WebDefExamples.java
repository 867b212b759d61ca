package app.core;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** The summary of a web definition: its example lines. */
public class WebDefExamples {
    /**
     * The JSON key is line.
     */
    @SerializedName("line")
    private List<String> examples;

    public List<String> getExamples() {
        return examples;
    }
}
