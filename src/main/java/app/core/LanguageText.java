package app.core;

import com.couchbase.lite.Dictionary;
import java.util.Date;
import java.util.HashMap;

/** One side of a translation: its language code (or, in a conversation, its speaker's id), text and time. */
public class LanguageText {
    private final String id;
    private final String text;
    private final Date time;

    public LanguageText(String id, String text, Date time) {
        this.id = id;
        this.text = text;
        this.time = time;
    }

    LanguageText(Dictionary dictionary) {
        this(dictionary.getString("id"), dictionary.getString("text"), dictionary.getDate("time"));
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public Date getTime() {
        return time;
    }

    HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("text", text);
        map.put("time", time);
        return map;
    }
}
