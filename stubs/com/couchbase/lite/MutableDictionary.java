/* Stand-in for Couchbase Lite 2.x, which no registry serves: a small document store on Android's SQLite. */
package com.couchbase.lite;

import java.util.Map;

public class MutableDictionary extends Dictionary {
    public MutableDictionary(Map<String, Object> data) {
        super(toStored(data));
    }
}
