/* Stand-in for Couchbase Lite 2.x, which no registry serves: a small document store on Android's SQLite. */
package com.couchbase.lite;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** A new document gets its id at once, as in Couchbase Lite. */
public class MutableDocument extends Document {
    public MutableDocument() {
        this(new HashMap<>());
    }

    public MutableDocument(Map<String, Object> data) {
        super(UUID.randomUUID().toString(), toStored(data));
    }

    MutableDocument(String id, Map<String, Object> data) {
        super(id, data);
    }

    public MutableDocument setData(Map<String, Object> data) {
        this.data.clear();
        this.data.putAll(toStored(data));
        return this;
    }

    public MutableDocument setDate(String key, Date value) {
        data.put(key, stored(value));
        return this;
    }
}
