package app.core;

import com.couchbase.lite.Dictionary;
import java.util.Date;
import java.util.HashMap;

import text.voice.camera.translate.activities.language.model.Language;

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

    /**
     * This reads the same three keys toMap writes.
     */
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

    /**
     * The language of this side, found by its id among the current engine's languages (by code,
     * else by ISO 639 code). A code the engine does not list gives a Language of that code alone.
     * Null when the id is null.
     */
    public Language getLanguage() {
        if (id == null) {
            return null;
        }
        // A code match returns at once. An ISO 639 match is only kept as a fallback, and only the
        // first one found.
        Language byIso = null;
        for (Language language : LanguageManager.INSTANCE.getLanguages()) {
            if (id.equals(language.getCode())) {
                return language;
            }
            if (byIso == null && id.equals(language.getIso639Code())) {
                byIso = language;
            }
        }
        // An unlisted id gives a Language with the id as its code, name and ISO 639 code, and an
        // empty engine code.
        return byIso != null ? byIso : new Language(id, id, "", id);
    }

    /**
     * The keys must match those the Dictionary constructor reads.
     */
    HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("text", text);
        map.put("time", time);
        return map;
    }
}
