/* Stand-in for Couchbase Lite 2.x, which no registry serves: a small document store on Android's SQLite. */
package com.couchbase.lite;

public final class DataSource {
    final Database database;

    private DataSource(Database database) {
        this.database = database;
    }

    public static DataSource database(Database database) {
        return new DataSource(database);
    }
}
