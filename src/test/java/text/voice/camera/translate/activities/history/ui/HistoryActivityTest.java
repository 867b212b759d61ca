/*
 * Drives the history list and the screens it opens against the app-wide DocumentRepository, seeded
 * with records built the way the main screen saves translations. The static helpers are shared
 * with other test classes. open builds and tracks a screen, and follow opens whatever the previous
 * screen just started. row lays out a RecyclerView and returns one row, click and confirm act and
 * then drain the main looper, and closeAll destroys every tracked screen. The tests cover the
 * empty state, newest-first order, opening a translation, bookmarking into saved items, deleting
 * through the edit screen and opening stored conversations.
 */
package text.voice.camera.translate.activities.history.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.stfalcon.chatkit.messages.MessagesList;

import app.core.ChatAdapter;
import app.core.Conversation;
import app.core.DocumentRepository;
import app.core.HistoryItem;
import app.core.HistoryRecord;
import app.core.LanguageManager;
import app.core.LanguageText;
import text.voice.camera.translate.activities.language.model.Language;
import text.voice.camera.translate.activities.language.model.LanguageGroup;
import text.voice.camera.translate.activities.saved.ui.SavedActivity;
import text.voice.camera.translate.common.AppApplication;
import translateallpro.translate.translator.com.R;

/**
 * The history screens as the main screen's History tab opens them, on pairs stored the way the
 * main screen stores a translation (documentRepository.addAllToHistory).
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /**
     * The repository hangs off the application object, so what one call stores is what every
     * screen opened here reads.
     */
    private final DocumentRepository store = AppApplication.instance.documentRepository;

    /**
     * Stores one English to Spanish pair, both sides stamped with the current time, through the
     * same bulk call the main screen uses.
     */
    public static void translated(DocumentRepository store, String source, String target) {
        HistoryRecord record = new HistoryRecord(new LanguageText("en", source, new Date()), new LanguageText("es", target, new Date()));
        store.addAllToHistory(new ArrayList<HistoryItem>(Arrays.asList(record)));
        try {
            // Waiting 5 ms makes the next record's Date at least one millisecond later, so two
            // pairs stored back to back never share a timestamp.
            Thread.sleep(5);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    /**
     * This list is static so that screens opened by helpers called from other test classes are
     * tracked too. closeAll must run after each test, or controllers pile up across tests.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        // setup runs create, start, post-create, resume and visible in one go; the idle after it
        // runs the work those callbacks posted.
        T activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Destroys the screens a test opened, so their receivers do not outlive it. */
    public static void closeAll() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // Clearing the list keeps a later closeAll from destroying the same controllers a second
        // time.
        opened.clear();
    }

    @After
    public void close() {
        closeAll();
    }

    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each started screen can be followed once.
        // When nothing was started it returns null, and the next line fails with a
        // NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails when the previous action started a different screen than the one expected.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    public static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Lays the list out now, so rows changed by the last action are there.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // findViewHolderForAdapterPosition returns null for a position that has no bound row, so
        // asking for a row that does not fit in 480 by 1600 makes itemView throw.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses the positive button of the most recently shown dialog, which must be an androidx
     * AlertDialog, then drains the looper so the confirmed action takes effect.
     */
    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private HistoryActivity history() {
        return open(HistoryActivity.class, new Intent());
    }

    @Test
    public void emptyHistoryShowsItsEmptyState() {
        HistoryActivity activity = history();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlEmptyView).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ivEdit).getVisibility());
    }

    @Test
    public void listsTranslationsNewestFirst() {
        translated(store, "house", "casa");
        translated(store, "dog", "perro");
        HistoryActivity activity = history();
        assertEquals(View.GONE, activity.findViewById(R.id.rlEmptyView).getVisibility());
        // The pairs are stored house first, then dog. Position 0 holds the later one, dog/perro,
        // and house sits at position 1.
        assertEquals("perro", text(row(activity, R.id.rvHistory, 0), R.id.tvTargetText));
        assertEquals("house", text(row(activity, R.id.rvHistory, 1), R.id.tvSourceText));
    }

    @Test
    public void opensATranslation() {
        translated(store, "house", "casa");
        HistoryActivity activity = history();
        click(row(activity, R.id.rvHistory, 0));
        // The row click must start HistoryTranslateActivity, whose intent is then opened so the
        // detail screen's fields can be read.
        HistoryTranslateActivity detail = follow(activity, HistoryTranslateActivity.class);
        assertEquals("house", ((TextView) detail.findViewById(R.id.tvSourceText)).getText().toString());
        assertEquals("casa", ((TextView) detail.findViewById(R.id.tvTargetText)).getText().toString());
    }

    @Test
    public void bookmarkAddsToSavedAndUnbookmarkTakesItOut() {
        translated(store, "house", "casa");
        HistoryActivity activity = history();
        // The icon starts as the unfilled bookmark and switches to the filled one after the tap.
        assertEquals(R.drawable.ic_bookmark, bookmarkImage(activity));
        click(row(activity, R.id.rvHistory, 0).findViewById(R.id.ivBookmark));
        assertEquals(R.drawable.ic_bookmark_fill, bookmarkImage(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.saveView).getVisibility());
        assertEquals(1, store.favorites().size());

        // itemRight opens the saved list, and that screen stays open while the history row is
        // tapped again below.
        click(activity.findViewById(R.id.itemRight));
        SavedActivity saved = follow(activity, SavedActivity.class);
        assertEquals("casa", text(row(saved, R.id.list, 0), R.id.tvTargetText));

        click(row(activity, R.id.rvHistory, 0).findViewById(R.id.ivBookmark));
        assertTrue(store.favorites().isEmpty());
        // Removing the favourite from the history screen empties the still-open saved screen
        // without reopening it.
        assertEquals(View.VISIBLE, saved.findViewById(R.id.rlEmptyView).getVisibility());
    }

    private static int bookmarkImage(HistoryActivity activity) {
        ImageView bookmark = row(activity, R.id.rvHistory, 0).findViewById(R.id.ivBookmark);
        // getCreatedFromResId identifies the drawable by the resource it was loaded from.
        return shadowOf(bookmark.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void editHistoryDeletesTheSelectedItems() {
        translated(store, "house", "casa");
        translated(store, "dog", "perro");
        HistoryActivity activity = history();
        // the toolbar shows its Edit button, and no menu or premium icon that does nothing
        ImageView editButton = activity.findViewById(R.id.ivEdit);
        assertEquals(View.VISIBLE, editButton.getVisibility());
        assertEquals(R.drawable.ic_edit, shadowOf(editButton.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, activity.findViewById(R.id.ivLeftMenu).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ivPremium).getVisibility());
        click(editButton);
        HistoryEditActivity edit = follow(activity, HistoryEditActivity.class);
        // The edit screen's action bar stays hidden until an item is selected.
        assertEquals(View.GONE, edit.findViewById(R.id.lnToolbar).getVisibility());

        // Position 0 is the newest pair, dog/perro, so that is the one selected for deletion.
        click(row(edit, R.id.rvHistory, 0));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.lnToolbar).getVisibility());
        click(edit.findViewById(R.id.ripDelete));
        // Delete asks for confirmation in a dialog, and confirm accepts it.
        confirm();

        // Only house/casa remains, and the edit screen must stay open after the deletion.
        assertEquals(1, store.historyItems().size());
        assertEquals("casa", ((HistoryRecord) store.historyItems().get(0)).getTarget().getText());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aConversationWithoutMessagesOpensItsOwnEntry() {
        // A conversation with a null third argument and an empty record list still gets its own
        // history row.
        store.addAllToHistory(new ArrayList<HistoryItem>(Arrays.asList(new Conversation("en", "es", null, new ArrayList<HistoryRecord>()))));
        HistoryActivity activity = history();
        click(row(activity, R.id.rvHistory, 0));
        // With nothing to replay, the row click still starts a screen whose HSConversation extra
        // carries the id generated when the item was stored.
        assertEquals(store.historyItems().get(0).getId(),
                shadowOf(activity).getNextStartedActivity().getStringExtra("HSConversation"));
    }

    @Test
    public void replaysAStoredConversation() {
        // Sets an engine whose language list holds both codes used by the stored records.
        LanguageManager.INSTANCE.setEngine(new LanguageGroup(Arrays.asList(new Language("en", "English", "apertium", "en"),
                new Language("es", "Spanish", "apertium", "es")), "Apertium", "apertium", ""));
        // Stored as the conversation screen stores it when it closes.
        Date at = new Date();
        List<HistoryRecord> records = new ArrayList<>();
        // The last argument marks the side of the exchange. This pair goes from English to
        // Spanish, and the next goes from Spanish to English.
        records.add(new HistoryRecord(new LanguageText("en", "hello", at), new LanguageText("es", "hola", at), "receiver"));
        records.add(new HistoryRecord(new LanguageText("es", "adiós", at), new LanguageText("en", "goodbye", at), "sender"));
        store.addAllToHistory(new ArrayList<HistoryItem>(Arrays.asList(new Conversation("en", "es", null, records))));

        HistoryActivity activity = history();
        // The conversation's history row shows the first record's target text.
        assertEquals("hola", text(row(activity, R.id.rvHistory, 0), R.id.tvTargetText));
        click(row(activity, R.id.rvHistory, 0));
        HistoryConversationActivity replay = follow(activity, HistoryConversationActivity.class);
        MessagesList messages = replay.findViewById(R.id.messagesList);
        // ChatAdapter exposes the messages it holds; both stored records must be there.
        List<?> shown = ((ChatAdapter<?>) messages.getAdapter()).getMessages();
        assertEquals(2, shown.size());
    }
}
