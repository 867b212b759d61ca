package app.core;

import java.util.Date;
import java.util.HashMap;

/**
 * A stored item: a translation pair (TRANSLATION) or a conversation (CONVERSATION), kept in a
 * folder through its parent id. Items with the same hashCode are the same content.
 */
public abstract class HistoryItem {
    protected String id;
    protected String type;
    protected Date createdDate;
    /**
     * A content hash set by subclasses and read through getHashCode. It is not Object.hashCode().
     */
    protected int hash;
    /**
     * The id of the folder holding this item. It may be null.
     */
    protected String parentId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public int getHashCode() {
        return hash;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * The properties to store. HistoryRecord's map leaves out the id.
     */
    public abstract HashMap<String, Object> toMap();
}
