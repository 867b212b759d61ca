package app.core;

/**
 * Bound from JSON by key. support is filled in but has no getter.
 */
public class ShareInfo {
    @JsonField("value")
    private String value;
    @JsonField("summary")
    private WebDefExamples summary;
    @JsonField("url")
    private String url;
    @JsonField("support")
    private String support;

    public WebDefExamples getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    public String getValue() {
        return value;
    }
}
