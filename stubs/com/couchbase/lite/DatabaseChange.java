/* Stand-in for Couchbase Lite 2.x, which no registry serves: a small document store on Android's SQLite. */
package com.couchbase.lite;

import java.util.Collections;
import java.util.List;

public final class DatabaseChange {
    private final Database database;
    private final List<String> documentIDs;

    DatabaseChange(Database database, List<String> documentIDs) {
        this.database = database;
        this.documentIDs = Collections.unmodifiableList(documentIDs);
    }

    public Database getDatabase() {
        return database;
    }

    public List<String> getDocumentIDs() {
        return documentIDs;
    }
}
