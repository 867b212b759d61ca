/*
 * Gson model with value, url, support and a nested WebDefExamples summary; only value, url and
 * summary have getters, each null when its key is absent.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class ShareInfo {
    @SerializedName("value")
    private String value;
    @SerializedName("summary")
    private WebDefExamples summary;
    @SerializedName("url")
    private String url;
    @SerializedName("support")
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
