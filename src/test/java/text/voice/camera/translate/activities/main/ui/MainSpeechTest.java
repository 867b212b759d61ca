/*
 * Drives the main screen's voice features with Robolectric's speech shadows. openMainScreen loads
 * the engines, picks the first two languages as source and target, and builds MainActivity. Each
 * test then clicks the voice, origin or destination icon and checks what the shadow recognizer or
 * text-to-speech received. The tests also read SpeechManager.getInstance().isSpeaking(), a flag
 * that changes between the steps of one test. The permission test answers the RECORD_AUDIO request
 * itself, first with a denial and then with a grant.
 */
package text.voice.camera.translate.activities.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.widget.EditText;
import android.widget.ImageView;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import app.core.LanguageManager;
import app.core.SpeechManager;
import text.voice.camera.translate.activities.language.model.Language;
import text.voice.camera.translate.api.ApiServer;
import translateallpro.translate.translator.com.R;

/**
 * Voice on the main screen (TextTranslateFragment in MainActivity): speak and translate, read the
 * source and the result aloud, and the record permission asked through MainActivity. Robolectric's
 * SpeechRecognizer and TextToSpeech shadows stand for the device's speech services.
 */
@RunWith(RobolectricTestRunner.class)
public class MainSpeechTest {
    /**
     * Built fresh before each test by openMainScreen; every test reaches the screen's views
     * through it.
     */
    private MainActivity activity;

    /** English to Spanish from the server's engine list, then the main screen. */
    @Before
    public void openMainScreen() throws Exception {
        // Runs before the activity is built, because the language list read on the next line comes
        // from the engines loaded here.
        ApiServer.pointAppAndLoadEngines();
        List<Language> languages = LanguageManager.INSTANCE.getLanguages();
        // Index 0 becomes the source and index 1 the target; the asserts below expect these to be
        // "en" and "es".
        LanguageManager.INSTANCE.setLanguage1(languages.get(0));
        LanguageManager.INSTANCE.setLanguage2(languages.get(1));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks posted during setup so the screen has settled before a test clicks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Wraps one phrase the way SpeechRecognizer delivers results: an ArrayList of candidates under
     * RESULTS_RECOGNITION, here with a single entry.
     */
    private static Bundle heard(String text) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(text)));
        return results;
    }

    /**
     * Gives the resource id the icon's drawable was created from, so it can be compared with
     * R.drawable constants.
     */
    private static int iconOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void spokenTextIsTranslated() throws Exception {
        // Granted up front so the click starts recognition directly instead of asking for the
        // permission, as the permission test does.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.findViewById(R.id.ivByVoice).performClick();

        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // The recognizer is asked for the source language, the English chosen in openMainScreen.
        assertEquals("en", recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        recognizer.triggerOnResults(heard("The house is red."));

        assertEquals("The house is red.", ((EditText) activity.findViewById(R.id.etOrigin)).getText().toString());
        EditText result = activity.findViewById(R.id.etDestination);
        AtomicReference<String> translation = new AtomicReference<>();
        // Polls up to 500 times with 20 ms sleeps, about 10 seconds, because the translation
        // arrives later on the looper; the first non-empty text ends the loop, and if none comes
        // the value stays null and the assert fails.
        for (int i = 0; i < 500 && translation.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (result.getText().length() > 0) translation.set(result.getText().toString());
            Thread.sleep(20);
        }
        assertEquals("La casa es roja.", translation.get());
    }

    @Test
    public void sourceAndResultAreReadAloudAndASecondTapStops() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Reports a successful init by hand so the engine will speak.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ((EditText) activity.findViewById(R.id.etOrigin)).setText("Hello");
        ((EditText) activity.findViewById(R.id.etDestination)).setText("Hola");

        ImageView origin = activity.findViewById(R.id.ivOrigin);
        origin.performClick();
        assertEquals("Hello", shadowOf(tts).getLastSpokenText());
        assertEquals("en", shadowOf(tts).getCurrentLanguage().getLanguage());
        // After idling, the first utterance counts as finished: the flag is off and the icon is
        // back to ic_volume_home_on.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SpeechManager.getInstance().isSpeaking());
        assertEquals(R.drawable.ic_volume_home_on, iconOf(origin));

        ImageView destination = activity.findViewById(R.id.ivDestination);
        // No idle runs before these checks, so the flag is still on while "Hola" plays; a second
        // tap on the same icon then stops the engine.
        destination.performClick();
        assertEquals("Hola", shadowOf(tts).getLastSpokenText());
        assertEquals("es", shadowOf(tts).getCurrentLanguage().getLanguage());
        assertTrue(SpeechManager.getInstance().isSpeaking());
        destination.performClick();
        assertTrue(shadowOf(tts).isStopped());
        assertFalse(SpeechManager.getInstance().isSpeaking());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.ic_volume_home_on, iconOf(destination));
        // Two utterances in all: the stopping tap spoke nothing new.
        assertEquals(2, shadowOf(tts).getSpokenTextList().size());
    }

    @Test
    public void recordPermissionIsAskedAndVoiceInputStartsOnlyWhenGranted() {
        // No permission is held yet, so the click asks for RECORD_AUDIO instead of starting
        // recognition.
        activity.findViewById(R.id.ivByVoice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest refused = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, refused.requestedPermissions[0]);
        activity.onRequestPermissionsResult(refused.requestCode, refused.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // The system clears this when it hands a result back; here the test hands it back itself.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        // The denial leaves no recognizer created and the flag off.
        assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertFalse(SpeechManager.getInstance().isSpeaking());

        // The second click must raise a fresh request, which clearing the field above allows.
        activity.findViewById(R.id.ivByVoice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest granted = shadowOf(activity).getLastRequestedPermission();
        // The grant is recorded on the application before the callback, so a check of the
        // permission inside the activity also passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.onRequestPermissionsResult(granted.requestCode, granted.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // The flag is on while recording, so it covers voice input as well as reading aloud.
        assertTrue(SpeechManager.getInstance().isSpeaking());
    }
}
