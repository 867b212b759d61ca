package app.core;

import java.util.List;

/** The inflections section of a dictionary entry. */
public class Inflections {
    /**
     * Null until filled in; getItems returns this list itself, not a copy.
     */
    private List<InflectionItem> items;

    public List<InflectionItem> getItems() {
        return items;
    }
}
