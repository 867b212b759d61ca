/* Stand-in for Couchbase Lite 2.x, which no registry serves: a small document store on Android's SQLite. */
package com.couchbase.lite;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Properties kept in JSON's own types: String, Number, Boolean, null, Map and List. A Date is
 * kept as an ISO-8601 string, as Couchbase Lite does, and read back by getDate.
 */
public class Dictionary {
    final Map<String, Object> data;

    Dictionary(Map<String, Object> data) {
        this.data = data;
    }

    public String getString(String key) {
        Object value = data.get(key);
        return value instanceof String ? (String) value : null;
    }

    public int getInt(String key) {
        Object value = data.get(key);
        if (value instanceof Number) return ((Number) value).intValue();
        if (value instanceof Boolean) return (Boolean) value ? 1 : 0;
        return 0;
    }

    public Date getDate(String key) {
        Object value = data.get(key);
        if (!(value instanceof String)) return null;
        try {
            // Only this exact UTC form with milliseconds parses here; Couchbase Lite also reads
            // other ISO-8601 forms, such as ones with offsets.
            return isoFormat().parse((String) value);
        } catch (ParseException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public Dictionary getDictionary(String key) {
        Object value = data.get(key);
        return value instanceof Map ? new Dictionary((Map<String, Object>) value) : null;
    }

    @SuppressWarnings("unchecked")
    public Array getArray(String key) {
        Object value = data.get(key);
        return value instanceof List ? new Array((List<Object>) value) : null;
    }

    /** A copy in plain Java types. */
    public Map<String, Object> toMap() {
        return toStored(data);
    }

    static SimpleDateFormat isoFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** Turns a value the app hands in into the stored form, copying maps and lists. */
    static Object stored(Object value) {
        if (value instanceof Date) return isoFormat().format((Date) value);
        if (value instanceof Dictionary) return toStored(((Dictionary) value).data);
        if (value instanceof Array) return storedList(((Array) value).items);
        if (value instanceof Map) return toStored((Map<?, ?>) value);
        if (value instanceof List) return storedList((List<?>) value);
        // Any other type is kept as it is, unlike Couchbase Lite, which rejects an unsupported
        // type with IllegalArgumentException.
        return value;
    }

    static Map<String, Object> toStored(Map<?, ?> map) {
        Map<String, Object> copy = new HashMap<>();
        if (map != null) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                copy.put(String.valueOf(entry.getKey()), stored(entry.getValue()));
            }
        }
        return copy;
    }

    private static List<Object> storedList(List<?> list) {
        List<Object> copy = new ArrayList<>();
        for (Object item : list) copy.add(stored(item));
        return copy;
    }
}
