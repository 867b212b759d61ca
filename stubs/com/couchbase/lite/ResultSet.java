/* Stand-in for Couchbase Lite 2.x, which no registry serves: a small document store on Android's SQLite. */
package com.couchbase.lite;

import java.util.Iterator;
import java.util.List;

public final class ResultSet {
    private final Iterator<Result> results;

    ResultSet(List<Result> results) {
        this.results = results.iterator();
    }

    /** The next row, or null past the last. */
    public Result next() {
        return results.hasNext() ? results.next() : null;
    }
}
