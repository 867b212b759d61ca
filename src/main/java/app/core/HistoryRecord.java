/*
 * Holds one translation pair, either made fresh from two LanguageText sides or read back from a
 * Couchbase Lite Document or Dictionary. toMap writes the same keys the Dictionary constructor
 * reads, including "parentID" with a capital ID. The hash is worked out from the texts at every
 * construction, even when a stored "hashCode" is present.
 */
package app.core;

import com.couchbase.lite.Dictionary;
import com.couchbase.lite.Document;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

/**
 * A translation pair. Its hash comes from both sides' codes and texts, so the same pair made
 * again is found among the favourites.
 */
public class HistoryRecord extends HistoryItem {
    private final LanguageText source;
    private final LanguageText target;
    private final String senderId;
    /** The rating prompt that came with the translation; blank when none. */
    public String rateMessage = "";

    public HistoryRecord(LanguageText source, LanguageText target) {
        this(source, target, null);
    }

    /**
     * Every constructor ends up here, so type and hash are always set; createdDate starts as the
     * moment of construction.
     */
    public HistoryRecord(LanguageText source, LanguageText target, String senderId) {
        this.source = source;
        this.target = target;
        this.senderId = senderId;
        this.type = "TRANSLATION";
        this.createdDate = new Date();
        // Order counts and time and sender are left out: the same codes and texts made twice give
        // equal hashes, but swapping source and target gives a different list to hash.
        this.hash = Objects.hash(source.getId(), source.getText(), target.getId(), target.getText());
    }

    /**
     * The document's id becomes the item's id, which the Dictionary constructor leaves unset.
     */
    public HistoryRecord(Document document) {
        this((Dictionary) document);
        this.id = document.getId();
    }

    /**
     * "source" and "target" must be present, since LanguageText reads straight from the dictionary
     * it is given; a missing "senderId" just gives null.
     */
    public HistoryRecord(Dictionary dictionary) {
        this(new LanguageText(dictionary.getDictionary("source")),
                new LanguageText(dictionary.getDictionary("target")), dictionary.getString("senderId"));
        this.parentId = dictionary.getString("parentID");
        // A record stored without a date keeps the time it was loaded.
        Date created = dictionary.getDate("createdDate");
        if (created != null) this.createdDate = created;
    }

    public LanguageText getSource() {
        return source;
    }

    public LanguageText getTarget() {
        return target;
    }

    public String getSenderId() {
        return senderId;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("source", source.toMap());
        map.put("target", target.toMap());
        map.put("senderId", senderId);
        map.put("createdDate", createdDate);
        map.put("hashCode", hash);
        map.put("parentID", parentId);
        return map;
    }
}
