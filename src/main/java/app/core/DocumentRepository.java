/*
 * Stores history items and folders as documents in a Couchbase Lite database. Items point to their
 * folder through parentID, are matched by hashCode (inserts also match on type), and are listed
 * newest createdDate first. open must succeed before any other method, since it creates the
 * database and loads the favorites and history folder documents into the fields the rest use.
 * Database errors are printed and swallowed, so callers get empty lists, null, false or partial
 * results rather than exceptions.
 */
package app.core;

import android.content.Context;

import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.DataSource;
import com.couchbase.lite.Database;
import com.couchbase.lite.DatabaseConfiguration;
import com.couchbase.lite.Document;
import com.couchbase.lite.Expression;
import com.couchbase.lite.Meta;
import com.couchbase.lite.MutableDocument;
import com.couchbase.lite.Ordering;
import com.couchbase.lite.QueryBuilder;
import com.couchbase.lite.Result;
import com.couchbase.lite.ResultSet;
import com.couchbase.lite.SelectResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DocumentRepository {
    /**
     * Null until open succeeds; every query, save and delete goes through it.
     */
    Database database;
    /**
     * Loaded by open; its id is the parentID that favorites, deleteItem, isSaved and getSaved
     * match on.
     */
    Folder favoriteFolder;
    /**
     * Loaded by open; its id is the parentID that history items are stored and listed under.
     */
    Folder historyFolder;

    public List<HistoryItem> favorites() {
        return listItems(favoriteFolder);
    }

    /**
     * Works as an upsert per folder. An item whose hashCode already exists with its type in the folder
     * reuses that document and only gets a new createdDate. Per-item failures are logged and
     * skipped, so the result lists only saved items.
     */
    public List<HistoryItem> insertAllIntoFolder(List<HistoryItem> items, Folder folder) {
        // Filled from inside the batch, so items whose save threw are left out; an empty input or
        // a failed batch gives an empty list.
        List<HistoryItem> insertedItems = new ArrayList<>();
        try {
            // All saves run in one batch, and each item has its own catch, so one failing save
            // does not stop the rest.
            database.inBatch(new Runnable() {
                @Override
                public void run() {
                    // One timestamp for the whole call, so items saved together share a
                    // createdDate and tie in the ordering of listItems.
                    Date insertedAt = new Date();
                    for (int i = 0; i < items.size(); i++) {
                        HistoryItem item = items.get(i);
                        // The caller's item is tagged with the folder before the save and keeps
                        // that parentId even if the save fails.
                        item.setParentId(folder.getId());
                        try {
                            // Only the first match is used; when several documents share folder,
                            // hashCode and type, only that one gets its createdDate refreshed.
                            Result checkExisting = QueryBuilder.select(SelectResult.expression(Meta.id))
                                    .from(DataSource.database(database))
                                    .where(Expression.property("parentID")
                                            .equalTo(Expression.string(folder.getId()))
                                            .and(Expression.property("hashCode")
                                                    .equalTo(Expression.intValue(item.getHashCode())))
                                            .and(Expression.property("type").equalTo(Expression.string(item.getType()))))
                                    .execute().next();
                            MutableDocument mutableDocument = null;
                            if (checkExisting != null) {
                                String existingId = checkExisting.getString(0);
                                mutableDocument = database.getDocument(existingId).toMutable();
                            }

                            if (mutableDocument == null) {
                                mutableDocument = new MutableDocument(item.toMap());
                            }

                            // Moving createdDate to now is what brings a re-inserted item back to
                            // the top of listItems.
                            mutableDocument.setDate("createdDate", insertedAt);
                            database.save(mutableDocument);
                            // The item takes the document's id, new or reused, which deleteAll and
                            // findById later look up.
                            item.setId(mutableDocument.getId());
                            insertedItems.add(item);
                        } catch (CouchbaseLiteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
        }
        return insertedItems;
    }

    public List<HistoryItem> listItems(Folder folder) {
        List<HistoryItem> items = new ArrayList<>();
        try {
            // Only ids are selected; each document is then loaded on its own so the item classes
            // can read all of its fields.
            ResultSet results = QueryBuilder.select(SelectResult.expression(Meta.id))
                    .from(DataSource.database(database))
                    .where(Expression.property("parentID").equalTo(Expression.string(folder.getId())))
                    .orderBy(Ordering.expression(Expression.property("createdDate")).descending())
                    .execute();
            Result result;
            while ((result = results.next()) != null) {
                Document document = database.getDocument(result.getString(0));

                String type = document.getString("type");
                HistoryItem item = null;
                if (type.equals("CONVERSATION")) {
                    item = new Conversation(document);
                } else if (type.equals("TRANSLATION")) {
                    item = new HistoryRecord(document);
                }
                // Children of other types (a subfolder) are not items.
                if (item != null) items.add(item);
            }
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
        }
        return items;
    }

    public HistoryItem findById(String documentId) {
        // Returns null both for an unknown id and for a document whose type is neither
        // CONVERSATION nor TRANSLATION, such as a folder.
        Document document = database.getDocument(documentId);
        if (document != null) {
            String type = document.getString("type");
            if (type.equals("CONVERSATION")) {
                return new Conversation(document);
            }
            if (type.equals("TRANSLATION")) {
                return new HistoryRecord(document);
            }
        }
        return null;
    }

    public Folder createFolder(String folderName, String avatarPath) {
        // Built with a null id and a null last argument, whereas open passes a type string such as
        // HISTORY in that place.
        Folder folder = new Folder(null, folderName,
                avatarPath, new Date(), null);
        MutableDocument document = new MutableDocument();
        document.setData(folder.toMap());
        try {
            database.save(document);
            // Rebuilt from the saved document so that the returned folder carries the generated
            // id.
            return new Folder(document);
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void deleteAll(List<HistoryItem> items) {
        try {
            // Deletes run in one batch; a failing delete is printed and the remaining items are
            // still deleted.
            database.inBatch(new Runnable() {
                @Override
                public void run() {
                    for (HistoryItem item : items) {
                        try {
                            Document document = database.getDocument(item.getId());
                            database.delete(document);
                        } catch (CouchbaseLiteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
        }
    }

    public void deleteItem(HistoryItem item) {
        try {
            // Matches the favorites folder on hashCode alone, without the type check that
            // insertAllIntoFolder uses, and removes only the first matching document.
            Result result = QueryBuilder.select(SelectResult.expression(Meta.id))
                    .from(DataSource.database(database))
                    .where(Expression.property("parentID")
                            .equalTo(Expression.string(favoriteFolder.getId()))
                            .and(Expression.property("hashCode")
                                    .equalTo(Expression.intValue(item.getHashCode()))))
                    .execute().next();
            // An item that is not among the favorites leaves nothing to delete.
            Document document = result == null ? null : database.getDocument(result.getString(0));
            if (document != null) {
                database.delete(document);
            }
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
        }
    }

    public boolean open(Context context) {
        try {
            DatabaseConfiguration config = new DatabaseConfiguration(context);
            // Opens the database named pro_trans_, creating it on first run.
            this.database = new Database("pro_trans_", config);
            Result favoriteDocRef;

            // Create the default folders on first use, then load them
            while (true) {
                // When no document has this type, the default folder is saved and the loop queries
                // again, so the field is loaded from the stored document; a failed save ends open
                // with false.
                favoriteDocRef = QueryBuilder.select(SelectResult.expression(Meta.id))
                        .from(DataSource.database(database))
                        .where(Expression.property("type")
                                .equalTo(Expression.string("FARVORITE")))
                        .execute().next();

                if (favoriteDocRef == null) {
                    Date created = new Date();
                    Folder defaultFavorite = new Folder(null, "Farvorite",
                            null, created, "FARVORITE");
                    if (!saveFolder(defaultFavorite)) return false;
                } else {
                    String rootDocId = favoriteDocRef.getString(0);
                    this.favoriteFolder = new Folder(database.getDocument(rootDocId));
                    break;
                }
            }
            // The history folder is set up the same way, and only after the favorites folder has
            // loaded.
            while (true) {
                Result historyDocRef = QueryBuilder.select(SelectResult.expression(Meta.id))
                        .from(DataSource.database(database))
                        .where(Expression.property("type")
                                .equalTo(Expression.string("HISTORY")))
                        .execute().next();
                if (historyDocRef == null) {
                    Date created = new Date();
                    Folder folder = new Folder(null, "History",
                            null, created, "HISTORY");
                    if (!saveFolder(folder)) return false;
                } else {
                    String rootDocId = historyDocRef.getString(0);
                    this.historyFolder = new Folder(database.getDocument(rootDocId));
                    break;
                }
            }
            // The listener is attached only once both folders are loaded.
            this.database.addChangeListener(new DatabaseChangeListener());
            return true;
        } catch (Exception ex) {
            // Any exception, not only a database one, makes open return false; database may
            // already be set by then.
            return false;
        }
    }

    public List<Folder> folders() {
        List<Folder> folders = new ArrayList<>();
        try {
            // Only documents typed FOLDER are listed, so the FARVORITE and HISTORY folders made by
            // open are left out.
            ResultSet results = QueryBuilder.select(SelectResult.expression(Meta.id))
                    .from(DataSource.database(database))
                    .where(Expression.property("type")
                            .equalTo(Expression.string("FOLDER")))
                    .orderBy(Ordering.expression(Expression.property("createdDate")).descending())
                    .execute();
            Result result;
            while ((result = results.next()) != null) {
                Document document = database.getDocument(result.getString(0));
                folders.add(new Folder(document));
            }
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
        }
        return folders;
    }

    public List<HistoryItem> addAllToFavorites(List<HistoryItem> historyRecords) {
        return insertAllIntoFolder(historyRecords, favoriteFolder);
    }

    public <T extends HistoryItem> T addToFavorites(T historyRecord) {
        List<HistoryItem> items = insertAllIntoFolder(Collections.singletonList(historyRecord), favoriteFolder);
        // The cast holds because insertAllIntoFolder returns the same objects it was given; an
        // empty list means the save failed.
        if (items.size() > 0) return (T) items.get(0);
        return null;
    }

    public boolean saveFolder(Folder folder) {
        MutableDocument document = null;
        // The stored document is reused when the folder's id is found; otherwise a new document is
        // made.
        if(folder.getId() != null) {
            Document orig = database.getDocument(folder.getId());
            if (orig != null) document = orig.toMutable();
        }
        if (document == null) document = new MutableDocument();

        // setData replaces the document's whole content with the folder's map, so fields not in
        // that map are dropped.
        document.setData(folder.toMap());
        try {
            database.save(document);
        } catch (Exception ex) {
            return false;
        }
        // The id is written back only after a successful save, so a new folder gets its generated
        // id here.
        folder.setId(document.getId());
        return true;
    }

    public List<HistoryItem> historyItems() {
        return listItems(historyFolder);
    }

    public List<HistoryItem> addAllToHistory(List<HistoryItem> historyRecords) {
        return insertAllIntoFolder(historyRecords, historyFolder);
    }

    public boolean isSaved(HistoryItem item) {
        if (item == null) return false;
        try {
            // Like deleteItem, this matches on hashCode alone, so a favorite of any type with the
            // same hashCode counts as saved.
            Result checkExisting = QueryBuilder.select(SelectResult.expression(Meta.id))
                    .from(DataSource.database(database))
                    .where(Expression.property("parentID")
                            .equalTo(Expression.string(favoriteFolder.getId()))
                            .and(Expression.property("hashCode")
                                    .equalTo(Expression.intValue(item.getHashCode()))))
                    .execute().next();
            return checkExisting != null;
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The favourites copy of the record: the stored one with the same hashCode, or, when there is
     * none yet, the record itself once saved there. Null if that save fails.
     */
    public HistoryRecord getSaved(HistoryRecord historyRecord) {
        try {
            Result existing = QueryBuilder.select(SelectResult.expression(Meta.id))
                    .from(DataSource.database(database))
                    .where(Expression.property("parentID")
                            .equalTo(Expression.string(favoriteFolder.getId()))
                            .and(Expression.property("hashCode")
                                    .equalTo(Expression.intValue(historyRecord.getHashCode()))))
                    .execute().next();
            if (existing != null) {
                HistoryItem item = findById(existing.getString(0));
                // When the match is not a HistoryRecord, for example a Conversation with the same
                // hashCode, control falls to addToFavorites, which also matches on type and so
                // saves a separate document for this record.
                if (item instanceof HistoryRecord) return (HistoryRecord) item;
            }
        } catch (CouchbaseLiteException e) {
            e.printStackTrace();
        }
        // Also reached when the query throws, so a database error still leads to an attempted
        // save.
        return addToFavorites(historyRecord);
    }
}
