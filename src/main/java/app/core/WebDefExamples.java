package app.core;

import java.util.List;

/** The summary of a web definition: its example lines. */
public class WebDefExamples {
    @JsonName("line")
    private List<String> examples;

    public List<String> getExamples() {
        return examples;
    }
}
