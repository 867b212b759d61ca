/* Stand-in for Couchbase Lite 2.x, which no registry serves: a small document store on Android's SQLite. */
package com.couchbase.lite;

/** Told after each save or delete, and once after a whole inBatch. */
public interface DatabaseChangeListener {
    void changed(DatabaseChange change);
}
