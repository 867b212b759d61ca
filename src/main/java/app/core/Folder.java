package app.core;

import com.couchbase.lite.Document;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A folder of saved items: a root folder (FARVORITE, HISTORY) or a user's (FOLDER), which may
 * have a picture (the path of an image the user picked).
 */
public class Folder {
    private String id;
    public String name;
    private final String avatar;
    private final Date createdDate;
    private final String type;

    public Folder(String id, String name, String avatar, Date createdDate, String type) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.createdDate = createdDate;
        // A null type becomes "FOLDER", so getters and toMap never see a null type.
        this.type = type == null ? "FOLDER" : type;
    }

    /**
     * The folder takes the document's own id, not a stored property.
     */
    public Folder(Document document) {
        this(document.getId(), document.getString("name"), document.getString("avatar"),
                document.getDate("createdDate"), document.getString("type"));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * The id is not written. On reading, it comes back from the document's id.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("avatar", avatar);
        map.put("createdDate", createdDate);
        map.put("type", type);
        return map;
    }
}
