package app.core;

import com.couchbase.lite.Document;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** A folder of saved items: a root folder (FARVORITE, HISTORY) or a user's (FOLDER). */
public class Folder {
    private String id;
    public String name;
    private final String parentId;
    private final Date createdDate;
    private final String type;

    public Folder(String id, String name, String parentId, Date createdDate, String type) {
        this.id = id;
        this.name = name;
        this.parentId = parentId;
        this.createdDate = createdDate;
        this.type = type == null ? "FOLDER" : type;
    }

    public Folder(Document document) {
        this(document.getId(), document.getString("name"), document.getString("parentID"),
                document.getDate("createdDate"), document.getString("type"));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("parentID", parentId);
        map.put("createdDate", createdDate);
        map.put("type", type);
        return map;
    }
}
