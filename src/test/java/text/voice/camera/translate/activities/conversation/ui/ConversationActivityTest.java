/*
 * Covers the conversation screen from speech to stored history. openConversation points the app at
 * the stub server, puts language 0 on the left and language 1 on the right, opens the screen and
 * reports its text to speech engine ready; speak taps a side's microphone and feeds text through
 * the recognizer shadow, and awaitRows idles the main looper until the translated message is in
 * the list. History checks run after the screen is destroyed, and the last test starts from the
 * main screen's Conversation tab without the microphone permission.
 */
package text.voice.camera.translate.activities.conversation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import app.core.Conversation;
import app.core.EngineManager;
import app.core.HistoryItem;
import app.core.HistoryRecord;
import app.core.LanguageManager;
import app.core.LanguageSearchSheet;
import text.voice.camera.translate.activities.conversation.support.IncomingMessageVH;
import text.voice.camera.translate.activities.conversation.support.OutcomingMessageVH;
import text.voice.camera.translate.activities.language.model.Language;
import text.voice.camera.translate.activities.main.ui.MainActivity;
import text.voice.camera.translate.api.ApiServer;
import text.voice.camera.translate.common.AppApplication;
import text.voice.camera.translate.modules.material.TabBarView;
import translateallpro.translate.translator.com.R;

/**
 * The conversation screen as the main screen's Conversation tab opens it (English left, Spanish
 * right), against the stubs/ API server; Robolectric's recognizer and text to speech shadows stand
 * for the device's speech services.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    /**
     * Kept so tests can take the screen through pause, stop and destroy before reading history.
     */
    private ActivityController<ConversationActivity> controller;
    private ConversationActivity activity;
    /**
     * The engine the screen made during setup, read from the shadow right after it.
     */
    private TextToSpeech tts;

    @Before
    public void openConversation() throws Exception {
        ApiServer.pointAppAndLoadEngines();
        List<Language> languages = LanguageManager.INSTANCE.getLanguages();
        LanguageManager.INSTANCE.setLanguage1(languages.get(0));
        // The tests rely on these two being English and Spanish, as their language assertions
        // show.
        LanguageManager.INSTANCE.setLanguage2(languages.get(1));
        controller = Robolectric.buildActivity(ConversationActivity.class).setup();
        activity = controller.get();
        tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Reports the engine ready, which the read-aloud checks need.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    /** Taps a microphone and lets the recognizer hear the text; returns the recognizer's language. */
    private String speak(int micId, String heard) {
        activity.findViewById(micId).performClick();
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        recognizer.triggerOnReadyForSpeech(new Bundle());
        Bundle results = new Bundle();
        // A single candidate, so the heard text is the one the screen receives.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(heard)));
        recognizer.triggerOnResults(results);
        // The language comes from the recognizer's intent and shows which side's language the
        // microphone used.
        return recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE);
    }

    /** Waits for the list to hold count rows (messages and date headers); returns the newest row. */
    private RecyclerView.ViewHolder awaitRows(int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.messagesList);
        // Polls up to 500 times at 20 ms, about ten seconds, since the translation comes back from
        // the server asynchronously.
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One spoken message gives two rows, the message and its date header.
        assertEquals(count, list.getAdapter().getItemCount());
        // A frame: the list applies its pending changes in a layout pass.
        list.requestLayout();
        list.measure(0, 0);
        // A fixed 480 by 800 frame; the holder is looked up only after this pass has bound it.
        list.layout(0, 0, 480, 800);
        // Position 0 is the newest row; with two rows the checks find it to be the message, not
        // the header.
        return list.findViewHolderForAdapterPosition(0);
    }

    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void englishSpokenOnTheLeftIsShownInSpanishReadAloudAndKeptInHistory() throws Exception {
        // The left microphone listens in English; the Spanish translation appears as an incoming
        // bubble that also shows the English it came from.
        assertEquals("en", speak(R.id.frLeft, "The house is red."));
        RecyclerView.ViewHolder row = awaitRows(2);
        assertTrue(row instanceof IncomingMessageVH);
        assertEquals("The house is red.", text(row, R.id.preText));
        // trim() because the shown text also carries the speaker icon that iconOf finds as an
        // ImageSpan.
        assertEquals("La casa es roja.", text(row, R.id.messageText).trim());
        assertEquals("La casa es roja.", shadowOf(tts).getLastSpokenText());
        assertEquals("es", shadowOf(tts).getCurrentLanguage().getLanguage());

        // History is read after destroy; the message is stored as a conversation from English to
        // Spanish whose record is marked receiver.
        controller.pause().stop().destroy();
        List<HistoryItem> history = AppApplication.instance.documentRepository.historyItems();
        assertEquals(1, history.size());
        Conversation conversation = (Conversation) history.get(0);
        assertEquals("en", conversation.getFirstLanguage());
        assertEquals("es", conversation.getSecondLanguage());
        HistoryRecord record = conversation.getElements().get(0);
        assertEquals("The house is red.", record.getSource().getText());
        assertEquals("La casa es roja.", record.getTarget().getText());
        assertEquals("receiver", record.getSenderId());
    }

    @Test
    public void aMessageKeepsItsLanguagesWhenASideIsChangedLater() throws Exception {
        speak(R.id.frLeft, "The house is red.");
        awaitRows(2);
        // Sets side 1, the right, to English after the message already exists.
        LanguageManager.INSTANCE.sendLanguageBroadcast(1, LanguageManager.INSTANCE.getLanguages().get(0));
        shadowOf(Looper.getMainLooper()).idle();

        controller.pause().stop().destroy();
        HistoryRecord record = ((Conversation) AppApplication.instance.documentRepository.historyItems().get(0)).getElements().get(0);
        assertEquals("en", record.getSource().getId());
        // The stored record still goes from en to es, unaffected by the later change.
        assertEquals("es", record.getTarget().getId());
    }

    @Test
    public void spanishSpokenOnTheRightIsShownInEnglishAndATapReadsItAgain() throws Exception {
        // The right microphone listens in Spanish; its English translation appears as an outgoing
        // bubble and is read aloud in English.
        assertEquals("es", speak(R.id.frRight, "La casa es roja."));
        RecyclerView.ViewHolder row = awaitRows(2);
        assertTrue(row instanceof OutcomingMessageVH);
        assertEquals("The house is red.", text(row, R.id.messageText).trim());
        assertEquals("en", shadowOf(tts).getCurrentLanguage().getLanguage());

        // Cleared so the check after the tap sees only the tap's reading, and the looper is idled
        // so the first reading's events are done.
        shadowOf(tts).clearLastSpokenText();
        shadowOf(Looper.getMainLooper()).idle();
        row.itemView.performClick();
        assertEquals("The house is red.", shadowOf(tts).getLastSpokenText());
        // The engine's start, then the bubble's refresh: it shows the stop icon while it plays.
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(R.drawable.ic_volume_stop_out, iconOf(awaitRows(2)));
        shadowOf(Looper.getMainLooper()).idle();
        // Once the remaining queued work has run, the bubble is back to the plain volume icon.
        assertEquals(R.drawable.ic_volume_out, iconOf(awaitRows(2)));
    }

    private static int iconOf(RecyclerView.ViewHolder row) {
        Spanned shown = (Spanned) ((TextView) row.itemView.findViewById(R.id.messageText)).getText();
        // The first ImageSpan in the message text is the icon; its drawable's resource id tells
        // the two icons apart.
        ImageSpan icon = shown.getSpans(0, shown.length(), ImageSpan.class)[0];
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aLanguagePickedForASideIsUsedForItsMicrophone() throws Exception {
        // Tapping the source language opens the search sheet, added under the tag fragment.
        activity.findViewById(R.id.rlSource).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("fragment") instanceof LanguageSearchSheet);

        Language spanish = LanguageManager.INSTANCE.getLanguages().get(1);
        // The sheet's choice arrives as a broadcast for side 0; sending it directly stands for
        // picking Spanish in the sheet.
        LanguageManager.INSTANCE.sendLanguageBroadcast(0, spanish);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Spanish", ((TextView) activity.findViewById(R.id.tvSourceLang)).getText().toString());
        // The left microphone now listens in Spanish, the language just picked.
        assertEquals("es", speak(R.id.frLeft, "Buenos días, amigo."));
    }

    @Test
    public void aFailedTranslationOnlyShowsItsErrorAndNothingIsKept() throws Exception {
        // Port 1 on localhost has no stub server behind it, so the translation request fails and a
        // toast appears.
        ApiServer.pointAppAt("http://127.0.0.1:1/");
        speak(R.id.frLeft, "The house is red.");
        // Waits up to about ten seconds for the error toast, idling the main looper each round.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(ShadowToast.getLatestToast() != null);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.messagesList)).getAdapter().getItemCount());
        controller.pause().stop().destroy();
        // No bubble was added and nothing went into history.
        assertEquals(0, AppApplication.instance.documentRepository.historyItems().size());
    }

    @Test
    public void withoutTheMicrophonePermissionTheConversationTabAsksForItFirst() {
        // Denied, so tapping the Conversation tab has to ask first.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabBarView) main.findViewById(R.id.tabBarView)).getItemConversation().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        // The permission request shows up as a started activity with the request permissions
        // action, and nothing else starts yet: the conversation screen waits for the answer.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Answering granted makes the main screen start the conversation screen.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(ConversationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
