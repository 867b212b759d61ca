/*
 * Checks the screen that replays a conversation from history, opened with the stored item's id in
 * the HSConversation extra. The setup stores a two-message English/Spanish conversation in the
 * app-wide repository and builds the screen with that id. It then completes the text-to-speech
 * start by hand and drains the main looper. Each test reads the chat list, the bookmark or the
 * finishing state, and close destroys the screen afterwards.
 */
package text.voice.camera.translate.activities.history.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.core.Conversation;
import app.core.HistoryItem;
import app.core.HistoryRecord;
import app.core.LanguageManager;
import app.core.LanguageText;
import text.voice.camera.translate.activities.conversation.support.IncomingMessageVH;
import text.voice.camera.translate.activities.conversation.support.OutcomingMessageVH;
import text.voice.camera.translate.activities.language.model.Language;
import text.voice.camera.translate.activities.language.model.LanguageGroup;
import text.voice.camera.translate.common.AppApplication;
import translateallpro.translate.translator.com.R;

/** Replaying a conversation kept in history, as the history list opens it (extra HSConversation). */
@RunWith(RobolectricTestRunner.class)
public class HistoryConversationActivityTest {
    private ActivityController<HistoryConversationActivity> controller;
    private HistoryConversationActivity activity;
    private TextToSpeech tts;

    /** A stored English/Spanish exchange: left "The house is red.", then right "Buenos días, amigo.". */
    @Before
    public void openStoredConversation() {
        // Sets an engine whose language list holds the en and es codes used by the records.
        LanguageManager.INSTANCE.setEngine(new LanguageGroup(Arrays.asList(new Language("en", "English", "apertium", "en"),
                new Language("es", "Spanish", "apertium", "es")), "Apertium", "apertium", ""));
        Date time = new Date();
        ArrayList<HistoryRecord> records = new ArrayList<>();
        records.add(new HistoryRecord(new LanguageText("en", "The house is red.", time),
                new LanguageText("es", "La casa es roja.", time), "receiver"));
        records.add(new HistoryRecord(new LanguageText("es", "Buenos días, amigo.", time),
                new LanguageText("en", "Good morning, fellow.", time), "sender"));
        ArrayList<HistoryItem> items = new ArrayList<>();
        items.add(new Conversation("en", "es", null, records));
        AppApplication.instance.documentRepository.addAllToHistory(items);
        // The conversation is the newest history item, so index 0 yields its id, generated when it
        // was stored.
        String id = AppApplication.instance.documentRepository.historyItems().get(0).getId();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryConversationActivity.class);
        controller = Robolectric.buildActivity(HistoryConversationActivity.class, intent.putExtra("HSConversation", id)).setup();
        activity = controller.get();
        tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow engine only keeps the init listener. Calling it with SUCCESS lets the screen
        // treat speech as available before any bubble is tapped.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private RecyclerView.ViewHolder row(int position) {
        RecyclerView list = activity.findViewById(R.id.messagesList);
        // Measure specs of 0 mean UNSPECIFIED with no size; the layout call then gives the list a
        // fixed 480 by 1600 box so that rows are bound.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void theStoredBubblesAreShownAndATapReadsOneAloud() {
        RecyclerView list = activity.findViewById(R.id.messagesList);
        // Two stored records give three adapter items, so the list holds one entry besides the two
        // bubbles.
        assertEquals(3, list.getAdapter().getItemCount());
        // The newest message comes first: position 0 is the later "sender" record and position 1
        // the earlier "receiver" record.
        RecyclerView.ViewHolder first = row(1);
        assertTrue(first instanceof IncomingMessageVH);
        // An incoming bubble shows the original text in preText and the translation in
        // messageText.
        assertEquals("The house is red.", ((TextView) first.itemView.findViewById(R.id.preText)).getText().toString());
        // The message text is compared after trim, so whitespace around the bubble text does not
        // matter.
        assertEquals("La casa es roja.", ((TextView) first.itemView.findViewById(R.id.messageText)).getText().toString().trim());
        RecyclerView.ViewHolder second = row(0);
        assertTrue(second instanceof OutcomingMessageVH);
        assertEquals("Good morning, fellow.", ((TextView) second.itemView.findViewById(R.id.messageText)).getText().toString().trim());

        // Tapping the outgoing bubble speaks its English text and switches the speech language to
        // en.
        second.itemView.performClick();
        assertEquals("Good morning, fellow.", shadowOf(tts).getLastSpokenText());
        assertEquals("en", shadowOf(tts).getCurrentLanguage().getLanguage());
    }

    @Test
    public void anIdThatNamesNoConversationClosesTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryConversationActivity.class);
        // An id that matches no stored item makes the screen finish during setup. It is destroyed
        // here because close only handles the controller field.
        ActivityController<HistoryConversationActivity> unknown =
                Robolectric.buildActivity(HistoryConversationActivity.class, intent.putExtra("HSConversation", "")).setup();
        assertTrue(unknown.get().isFinishing());
        unknown.pause().stop().destroy();
    }

    @Test
    public void theBookmarkSavesTheConversation() {
        // On this screen ivEdit acts as the bookmark: one tap stores the whole conversation as a
        // single favourite and fills the icon.
        ImageView bookmark = activity.findViewById(R.id.ivEdit);
        bookmark.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<HistoryItem> saved = AppApplication.instance.documentRepository.favorites();
        assertEquals(1, saved.size());
        assertEquals(R.drawable.ic_bookmark_fill, shadowOf(bookmark.getDrawable()).getCreatedFromResId());
    }
}
