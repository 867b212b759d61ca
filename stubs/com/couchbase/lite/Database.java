/* Stand-in for Couchbase Lite 2.x, which no registry serves: a small document store on Android's SQLite. */
package com.couchbase.lite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Each document is one row of a SQLite table: its id and its properties as JSON. */
public final class Database {
    private final SQLiteDatabase db;
    private final List<DatabaseChangeListener> listeners = new CopyOnWriteArrayList<>();
    private final List<String> pendingChanges = new ArrayList<>();
    private int batchDepth;

    public Database(String name, DatabaseConfiguration config) throws CouchbaseLiteException {
        try {
            db = config.context.openOrCreateDatabase(name + ".cblite", Context.MODE_PRIVATE, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS docs (id TEXT PRIMARY KEY, body TEXT NOT NULL)");
        } catch (SQLException e) {
            throw new CouchbaseLiteException("cannot open database " + name, e);
        }
    }

    public Document getDocument(String id) {
        try (Cursor cursor = db.rawQuery("SELECT body FROM docs WHERE id = ?", new String[]{id})) {
            return cursor.moveToFirst() ? new Document(id, parse(cursor.getString(0))) : null;
        }
    }

    public synchronized void save(MutableDocument document) throws CouchbaseLiteException {
        ContentValues row = new ContentValues();
        row.put("id", document.getId());
        row.put("body", new JSONObject(document.data).toString());
        try {
            db.insertWithOnConflict("docs", null, row, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLException e) {
            throw new CouchbaseLiteException("cannot save " + document.getId(), e);
        }
        changed(document.getId());
    }

    public synchronized void delete(Document document) throws CouchbaseLiteException {
        try {
            db.delete("docs", "id = ?", new String[]{document.getId()});
        } catch (SQLException e) {
            throw new CouchbaseLiteException("cannot delete " + document.getId(), e);
        }
        changed(document.getId());
    }

    /** Runs the block in one transaction; listeners hear of its changes once, at the end. */
    public synchronized void inBatch(Runnable block) throws CouchbaseLiteException {
        batchDepth++;
        try {
            db.beginTransaction();
            try {
                block.run();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (SQLException e) {
            throw new CouchbaseLiteException("batch failed", e);
        } finally {
            batchDepth--;
        }
        notifyListeners();
    }

    public void addChangeListener(DatabaseChangeListener listener) {
        listeners.add(listener);
    }

    /** Every document, by id, for the queries. */
    Map<String, Map<String, Object>> allDocuments() {
        Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
        try (Cursor cursor = db.rawQuery("SELECT id, body FROM docs", null)) {
            while (cursor.moveToNext()) {
                documents.put(cursor.getString(0), parse(cursor.getString(1)));
            }
        }
        return documents;
    }

    private void changed(String id) {
        pendingChanges.add(id);
        if (batchDepth == 0) notifyListeners();
    }

    private void notifyListeners() {
        if (pendingChanges.isEmpty()) return;
        DatabaseChange change = new DatabaseChange(this, new ArrayList<>(pendingChanges));
        pendingChanges.clear();
        // Listeners run synchronously, on the thread that saved, deleted or ran the batch, while
        // it still holds this database's lock. Couchbase Lite itself delivers change notifications
        // asynchronously, through an executor.
        for (DatabaseChangeListener listener : listeners) listener.changed(change);
    }

    private static Map<String, Object> parse(String json) {
        try {
            return fromJson(new JSONObject(json));
        } catch (JSONException e) {
            throw new IllegalStateException("corrupt document", e);
        }
    }

    private static Map<String, Object> fromJson(JSONObject object) throws JSONException {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, fromJsonValue(object.get(key)));
        }
        return map;
    }

    private static Object fromJsonValue(Object value) throws JSONException {
        if (value instanceof JSONObject) return fromJson((JSONObject) value);
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(fromJsonValue(array.get(i)));
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
