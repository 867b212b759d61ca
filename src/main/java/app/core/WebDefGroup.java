package app.core;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/** One group of the web-translation list: the web definitions of a key. */
public class WebDefGroup {
    /**
     * The JSON key is trans; each entry is parsed as a ShareInfo.
     */
    @SerializedName("trans")
    private List<ShareInfo> items;

    public List<ShareInfo> getItems() {
        return items;
    }
}
