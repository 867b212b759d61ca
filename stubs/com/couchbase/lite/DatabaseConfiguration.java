/* Stand-in for Couchbase Lite 2.x, which no registry serves: a small document store on Android's SQLite. */
package com.couchbase.lite;

import android.content.Context;

public final class DatabaseConfiguration {
    final Context context;

    public DatabaseConfiguration(Context context) {
        this.context = context.getApplicationContext();
    }
}
