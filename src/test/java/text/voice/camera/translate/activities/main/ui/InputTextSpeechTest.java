/*
 * Checks that the microphone on the text input screen puts recognised speech into the input box
 * without translating it. The engine list is loaded, the first language is set to the list's
 * second entry, and audio recording is granted before the screen opens. The tap must start a
 * recognizer whose request carries the language code es, and results pushed to that recognizer
 * then appear in etOrigin.
 */
package text.voice.camera.translate.activities.main.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import app.core.LanguageManager;
import text.voice.camera.translate.activities.language.model.Language;
import text.voice.camera.translate.api.ApiServer;
import translateallpro.translate.translator.com.R;

/** InputTextActivity's microphone fills the input box with what was heard (no translation there). */
@RunWith(RobolectricTestRunner.class)
public class InputTextSpeechTest {

    @Test
    public void spokenTextFillsTheInput() throws Exception {
        ApiServer.pointAppAndLoadEngines();
        List<Language> languages = LanguageManager.INSTANCE.getLanguages();
        LanguageManager.INSTANCE.setLanguage1(languages.get(1));
        // Permission is granted before the screen is built, so the microphone tap goes straight to
        // the recognizer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        InputTextActivity activity = Robolectric.buildActivity(InputTextActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.ivByVoice).performClick();
        // Robolectric keeps the last created recognizer, and its shadow records the intent passed
        // to startListening and can deliver results to the listener.
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals("es", recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        Bundle results = new Bundle();
        // The first entry of RESULTS_RECOGNITION is the text expected to land in the box.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("buenos días")));
        recognizer.triggerOnResults(results);

        assertEquals("buenos días", ((EditText) activity.findViewById(R.id.etOrigin)).getText().toString());
    }
}
