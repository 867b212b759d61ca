/*
 * Models a saved two-language conversation as a history item that holds an ordered list of
 * records, and converts it to and from a Couchbase Lite document. The document constructor reads
 * back the keys that toMap writes, except parentID and type, and rebuilds each nested dictionary
 * as a record. A new conversation gets the current date and a hash derived from that date.
 */
package app.core;

import com.couchbase.lite.Array;
import com.couchbase.lite.Dictionary;
import com.couchbase.lite.Document;
import com.couchbase.lite.MutableArray;
import com.couchbase.lite.MutableDictionary;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Conversation extends HistoryItem {
    private String        firstLanguage;
    private String        secondLanguage;
    private List<HistoryRecord> elements;

    public Conversation(Document doc) {
        this(doc.getId(), doc.getString("lang1"), doc.getString("lang2"), doc.getDate("createdDate"),
             doc.getInt("hashCode"), parseElements(doc.getArray("elements")));
    }

    public Conversation(String fLang, String sLang, Date date, List<HistoryRecord> elements) {
        this(null, fLang, sLang, date == null ? new Date() : date, 0, elements);
    }

    /**
     * A zero hash means none was stored, so one is derived from the creation date. Date.hashCode
     * folds the millisecond time's high and low halves together, so a date at 1000 ms gives hash
     * 1000. The incoming list is copied, so later changes to the caller's list do not reach this
     * object.
     */
    public Conversation(String id, String fLang, String sLang, Date date, int hash, List<HistoryRecord> elements) {
        this.id = id;
        this.firstLanguage = fLang;
        this.secondLanguage = sLang;
        type = "CONVERSATION";
        this.elements = new ArrayList<>(elements);
        createdDate = date == null ? new Date() : date;
        if (hash != 0) {
            this.hash = hash;
        } else {
            this.hash = createdDate.hashCode();
        }
    }

    /**
     * The array must be non-null. Each record's id is set to its position, so ids run "0", "1",
     * ... in stored order and are unique only within this conversation.
     */
    private static List<HistoryRecord> parseElements(Array array) {
        List<HistoryRecord> elements = new ArrayList<>();
        for (int i = 0; i < array.count(); i++) {
            Dictionary dictionary = array.getDictionary(i);
            HistoryRecord  record     = new HistoryRecord(dictionary);
            record.setId(String.valueOf(i));
            elements.add(record);
        }
        return elements;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("lang1", firstLanguage);
        map.put("lang2", secondLanguage);
        map.put("createdDate", createdDate);
        map.put("hashCode", hash);
        map.put("parentID", parentId);
        // Wrapping each record's map in a MutableDictionary gives an array of dictionaries that
        // parseElements can read back in the same order.
        final MutableArray elements = new MutableArray();
        for (int i = 0; i < this.elements.size(); i++) {
            elements.addDictionary(new MutableDictionary(this.elements.get(i)
                                                                      .toMap()));
        }
        map.put("elements", elements);
        return map;
    }

    public String getFirstLanguage() {
        return firstLanguage;
    }

    public String getSecondLanguage() {
        return secondLanguage;
    }

    /**
     * Returns the internal list itself, so changes made by callers alter this conversation.
     */
    public List<HistoryRecord> getElements() {
        return elements;
    }
}
