/*
 * Exercises DocumentRepository through the instance the application opens at start: history order
 * and repeated pairs, favourites, folders, stored conversations, reopening the same database, and
 * an open that fails on a read-only file. Records are built by pair as English to Spanish, and the
 * counts the tests assert assume each test starts from an empty store.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import text.voice.camera.translate.common.AppApplication;

/** The store as the app reaches it: AppApplication.documentRepository, opened when the app starts. */
@RunWith(RobolectricTestRunner.class)
public class DocumentRepositoryTest {

    /**
     * Both sides are stamped with the current time; the history order test relies on tick to make
     * those stamps differ between calls.
     */
    static HistoryRecord pair(String source, String target) {
        return new HistoryRecord(new LanguageText("en", source, new Date()), new LanguageText("es", target, new Date()));
    }

    static ArrayList<HistoryItem> list(HistoryItem... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** Items added by separate calls get distinct timestamps. */
    static void tick() {
        try {
            // Five milliseconds lets Date's millisecond clock move on, so the newest-first order
            // rests on distinct stamps rather than a tie.
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static String target(HistoryItem item) {
        // Throws ClassCastException for a Conversation; the tests call it only on plain pairs.
        return ((HistoryRecord) item).getTarget().getText();
    }

    private final DocumentRepository store = AppApplication.instance.documentRepository;

    @Test
    public void historyReadsBackNewestFirstAndARepeatedPairMovesUp() {
        store.addAllToHistory(list(pair("house", "casa")));
        tick();
        store.addAllToHistory(list(pair("dog", "perro")));
        tick();
        // Adding house to casa again adds no third row: the checks below find two items, with the
        // repeated pair now first.
        store.addAllToHistory(list(pair("house", "casa")));

        List<HistoryItem> items = store.historyItems();
        assertEquals(2, items.size());
        assertEquals("casa", target(items.get(0)));
        assertEquals("perro", target(items.get(1)));
        assertEquals("en", ((HistoryRecord) items.get(1)).getSource().getId());
    }

    @Test
    public void favouriteIsFoundBySavedAndRemoved() {
        // Returns the stored copy, which carries the store's id.
        HistoryRecord saved = store.addToFavorites(pair("house", "casa"));
        assertNotNull(saved.getId());
        assertTrue(store.isSaved(pair("house", "casa")));
        // isSaved matches on both texts: the same source with another target is not saved.
        assertFalse(store.isSaved(pair("house", "hogar")));

        // The main screen's form: the saved copy, stored once however often it is asked for.
        HistoryRecord cat = store.getSaved(pair("cat", "gato"));
        assertEquals(cat.getId(), store.getSaved(pair("cat", "gato")).getId());
        // Two favourites, house and a single cat entry, despite two getSaved calls.
        assertEquals(2, store.favorites().size());

        store.deleteItem(pair("house", "casa"));
        assertFalse(store.isSaved(pair("house", "casa")));
        store.deleteItem(pair("house", "casa")); // no longer a favourite: nothing to delete
        assertEquals(1, store.favorites().size());
        // Saving favourites put nothing into history.
        assertTrue(store.historyItems().isEmpty());
    }

    @Test
    public void folderIsCreatedWithItsPictureAndTakesACopyOfAnItemOnce() {
        store.addAllToHistory(list(pair("house", "casa")));
        String id = store.historyItems().get(0).getId();
        store.createFolder("Trip", "/sdcard/Pictures/beach.png");

        List<Folder> folders = store.folders();
        assertEquals(1, folders.size());
        assertEquals("Trip", folders.get(0).name);
        assertEquals("/sdcard/Pictures/beach.png", folders.get(0).getAvatar());

        // Inserting the same item twice leaves one copy in the folder while history still holds
        // its item, so insertion copies rather than moves.
        store.insertAllIntoFolder(list(store.findById(id)), folders.get(0));
        store.insertAllIntoFolder(list(store.findById(id)), folders.get(0));
        List<HistoryItem> inFolder = store.listItems(store.folders().get(0));
        assertEquals(1, inFolder.size());
        assertEquals("casa", target(inFolder.get(0)));
        assertEquals(1, store.historyItems().size());
    }

    @Test
    public void conversationIsStoredAndReadBack() {
        Date at = new Date();
        List<HistoryRecord> records = new ArrayList<>();
        records.add(new HistoryRecord(new LanguageText("en", "hello", at), new LanguageText("es", "hola", at), "sender"));
        records.add(new HistoryRecord(new LanguageText("es", "adiós", at), new LanguageText("en", "goodbye", at), "receiver"));
        // The conversation goes in like any history item; findById gives it back as a Conversation
        // with its records in order.
        store.addAllToHistory(list(new Conversation("en", "es", null, records)));

        Conversation conversation = (Conversation) store.findById(store.historyItems().get(0).getId());
        assertEquals("en", conversation.getFirstLanguage());
        assertEquals("es", conversation.getSecondLanguage());
        assertEquals(2, conversation.getElements().size());
        assertEquals("adiós", conversation.getElements().get(1).getSource().getText());
        assertEquals("goodbye", conversation.getElements().get(1).getTarget().getText());
        // Each record keeps its own languages and its sender id.
        assertEquals("receiver", conversation.getElements().get(1).getSenderId());
    }

    @Test
    public void dataIsStillThereWhenTheDatabaseIsOpenedAgain() {
        store.addAllToHistory(list(pair("house", "casa")));
        store.addToFavorites(pair("dog", "perro"));

        // A second repository opened on the same application finds the same history and favourite
        // folder ids, so opening reuses the stored root folders instead of making new ones.
        DocumentRepository reopened = new DocumentRepository();
        assertTrue(reopened.open(RuntimeEnvironment.getApplication()));
        assertEquals(store.historyFolder.getId(), reopened.historyFolder.getId());
        assertEquals(store.favoriteFolder.getId(), reopened.favoriteFolder.getId());
        assertEquals("casa", target(reopened.historyItems().get(0)));
        assertTrue(reopened.isSaved(pair("dog", "perro")));
    }

    @Test
    public void openGivesUpWhenTheRootFolderCannotBeSaved() {
        Context app = RuntimeEnvironment.getApplication();
        File file = app.getDatabasePath("readonly.cblite");
        file.getParentFile().mkdirs();
        // The table is created while the file is still writable, since the read-only handle given
        // below cannot create anything.
        SQLiteDatabase setup = SQLiteDatabase.openOrCreateDatabase(file, null);
        setup.execSQL("CREATE TABLE docs (id TEXT PRIMARY KEY, body TEXT NOT NULL)");
        setup.close();
        // Every database the repository asks this context for is the read-only file, and
        // getApplicationContext returns the wrapper itself so the real application context is not
        // reached through it.
        Context readOnly = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
                                                       DatabaseErrorHandler handler) {
                return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            }

            @Override
            public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
                // The shorter overload delegates, so either call gets the read-only handle.
                return openOrCreateDatabase(name, mode, factory, null);
            }
        };

        DocumentRepository repository = new DocumentRepository();
        assertFalse(repository.open(readOnly));
        // open reports failure, yet the database handle it got stays set.
        assertTrue(repository.database != null);
    }
}
