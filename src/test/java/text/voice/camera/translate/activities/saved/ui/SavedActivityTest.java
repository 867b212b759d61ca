/*
 * Tests the Saved screens using helpers shared from HistoryActivityTest. Each test records
 * translations in the app's DocumentRepository, bookmarks them, opens SavedActivity and reaches
 * SavedItemEditActivity through its edit button. One test creates a folder through AddToActivity,
 * moves a saved item into it and deletes that item from inside the folder. The other deletes
 * selected items and then all remaining ones. The assertions check both the visible rows and the
 * repository, and every activity is closed after each test.
 */
package text.voice.camera.translate.activities.saved.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static text.voice.camera.translate.activities.history.ui.HistoryActivityTest.click;
import static text.voice.camera.translate.activities.history.ui.HistoryActivityTest.closeAll;
import static text.voice.camera.translate.activities.history.ui.HistoryActivityTest.confirm;
import static text.voice.camera.translate.activities.history.ui.HistoryActivityTest.follow;
import static text.voice.camera.translate.activities.history.ui.HistoryActivityTest.open;
import static text.voice.camera.translate.activities.history.ui.HistoryActivityTest.row;
import static text.voice.camera.translate.activities.history.ui.HistoryActivityTest.text;
import static text.voice.camera.translate.activities.history.ui.HistoryActivityTest.translated;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.core.DocumentRepository;
import text.voice.camera.translate.common.AppApplication;
import translateallpro.translate.translator.com.R;

/**
 * The saved screens as the main screen's Saved tab opens them, on translations bookmarked the way
 * the history list does it.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedActivityTest {

    /**
     * The application's repository; every test writes its bookmarks here and reads the results
     * back from it.
     */
    private final DocumentRepository store = AppApplication.instance.documentRepository;

    @After
    public void close() {
        closeAll();
    }

    /**
     * Bookmarks only the first history item, which is the translation just recorded because the
     * newest entry sits at index 0.
     */
    private void translatedAndSaved(String source, String target) {
        translated(store, source, target);
        store.addAllToFavorites(store.historyItems().subList(0, 1));
    }

    /** SavedActivity turns its edit button on 250 ms after the list reports items. */
    private SavedItemEditActivity edit(SavedActivity saved) {
        // The looper idles for 300 ms, which is past the 250 ms delay; otherwise the click could
        // land while the edit button is still off.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        click(saved.findViewById(R.id.ivEdit));
        return follow(saved, SavedItemEditActivity.class);
    }

    @Test
    public void createAFolderAddAnItemAndOpenTheFolder() {
        translatedAndSaved("house", "casa");
        translatedAndSaved("dog", "perro");
        SavedActivity saved = open(SavedActivity.class, new Intent());
        SavedItemEditActivity edit = edit(saved);

        // Rows are newest first, so row 0 is dog/perro and row 1 is house/casa; this is why the
        // folder later shows casa.
        click(row(edit, R.id.rvHistory, 1));
        click(edit.findViewById(R.id.ripAddTo));
        AddToActivity addTo = follow(edit, AddToActivity.class);
        // a picture whose provider gives no path: the folder gets none
        shadowOf(addTo.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(addTo.findViewById(R.id.cardCreateFolder));
        // The image picker's request is answered with a content URI, as if a picture had been
        // chosen.
        shadowOf(addTo).receiveResult(shadowOf(addTo).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ((EditText) addTo.findViewById(R.id.edtFolderName)).setText("Trip");
        click(addTo.findViewById(R.id.btnCreate));
        assertEquals("Trip", text(row(addTo, R.id.list, 0), R.id.tvFolderName));
        click(row(addTo, R.id.list, 0));
        // Tapping the new folder row files the selected item into it and closes AddToActivity.
        assertTrue(addTo.isFinishing());

        // The saved list shows the folder above the items; the folder opens on its one item.
        assertEquals("Trip", text(row(saved, R.id.list, 0), R.id.tvFolderName));
        // The info text shows the folder's item count, which is 1 here.
        assertEquals("1", text(row(saved, R.id.list, 0), R.id.tvInfo));
        click(row(saved, R.id.list, 0));
        SavedItemEditActivity folder = follow(saved, SavedItemEditActivity.class);
        RecyclerView items = folder.findViewById(R.id.rvHistory);
        assertEquals(1, items.getAdapter().getItemCount());
        assertEquals("casa", text(row(folder, R.id.rvHistory, 0), R.id.translate_text));

        // deleting the folder's one item empties the folder, not the saved list
        click(row(folder, R.id.rvHistory, 0));
        click(folder.findViewById(R.id.ripDelete));
        confirm();
        assertTrue(folder.isFinishing());
        // Both bookmarks still exist in the repository after the delete.
        assertEquals(2, store.favorites().size());
    }

    @Test
    public void selectedSavedItemsAreDeleted() {
        translatedAndSaved("house", "casa");
        translatedAndSaved("dog", "perro");
        translatedAndSaved("cat", "gato");
        SavedActivity saved = open(SavedActivity.class, new Intent());
        SavedItemEditActivity edit = edit(saved);

        // With newest first, rows 0 and 2 are cat and house; removing them leaves dog, whose
        // target perro must be the only saved row.
        click(row(edit, R.id.rvHistory, 0));
        click(row(edit, R.id.rvHistory, 2));
        click(edit.findViewById(R.id.ripDelete));
        confirm();

        assertEquals(1, store.favorites().size());
        assertEquals("perro", text(row(saved, R.id.list, 0), R.id.tvTargetText));

        // Select all followed by delete removes the last bookmark; the edit screen then finishes,
        // yet history keeps all three translations, because deleting a saved item only removes it
        // from the favorites.
        click(edit.findViewById(R.id.rlSelectAll));
        click(edit.findViewById(R.id.ripDelete));
        confirm();
        assertTrue(store.favorites().isEmpty());
        assertTrue(edit.isFinishing());
        assertEquals(3, store.historyItems().size());
    }
}
