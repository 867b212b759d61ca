package app.core;

/** One wiki summary and the key it is about. */
public class KeyedSummary {
    /**
     * There are no setters here, so both stay null until filled in.
     */
    private String key;
    private String summary;

    public String getKey() {
        return key;
    }

    public String getSummary() {
        return summary;
    }
}
