package app.core;

import java.util.List;

/** The main definitions section: every sense of the word with its part of speech. */
public class MainDefs {
    /**
     * Null until filled in; getItems returns this list itself.
     */
    private List<PosTranItem> items;

    public List<PosTranItem> getItems() {
        return items;
    }
}
