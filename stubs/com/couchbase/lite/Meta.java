/* Stand-in for Couchbase Lite 2.x, which no registry serves: a small document store on Android's SQLite. */
package com.couchbase.lite;

import java.util.Map;

public final class Meta {
    private Meta() {
    }

    /** The document's id. */
    public static final Expression id = new Expression() {
        @Override
        Object evaluate(String id, Map<String, Object> properties) {
            return id;
        }
    };
}
