package app.core;

import java.util.List;

/** One group of the web-translation list: the web definitions of a key. */
public class WebDefGroup {
    @JsonName("trans")
    private List<ShareInfo> items;

    public List<ShareInfo> getItems() {
        return items;
    }
}
