/* Stand-in for Couchbase Lite 2.x, which no registry serves: a small document store on Android's SQLite. */
package com.couchbase.lite;

import java.util.ArrayList;

public class MutableArray extends Array {
    public MutableArray() {
        super(new ArrayList<>());
    }

    public MutableArray addDictionary(Dictionary value) {
        items.add(Dictionary.stored(value));
        return this;
    }
}
