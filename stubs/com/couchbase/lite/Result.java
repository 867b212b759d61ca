/* Stand-in for Couchbase Lite 2.x, which no registry serves: a small document store on Android's SQLite. */
package com.couchbase.lite;

import java.util.List;

public final class Result {
    private final List<Object> values;

    Result(List<Object> values) {
        this.values = values;
    }

    public String getString(int index) {
        Object value = values.get(index);
        return value instanceof String ? (String) value : null;
    }
}
