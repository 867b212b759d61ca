package app.core;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** The wikipedia_digest section: summaries by key and the address of a thumbnail picture. */
public class WikiData {
    /**
     * The JSON key is spelled summarys. The list is null until filled in.
     */
    @SerializedName("summarys")
    private List<KeyedSummary> summaries;
    private String thumbnail;

    public List<KeyedSummary> getSummaries() {
        return summaries;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
