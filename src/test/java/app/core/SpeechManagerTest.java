/*
 * Drives the SpeechManager singleton through Robolectric's text to speech and recognizer shadows,
 * after an init with the application as the application itself would run it. Listener and callback
 * events go into one list, so each test checks both which events came and their order, and
 * isSpeaking is checked as reading or listening starts and ends.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

// AppApplication is not in the build yet (pom.xml's excluded sources)
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class SpeechManagerTest {
    /**
     * JUnit makes a new test instance per test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void initAsTheApplicationDoes() {
        // init makes the engine that the second test reaches through getLastTextToSpeechInstance
        // before it calls speak.
        SpeechManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    private SpeechManager.SpeechListener listener() {
        return new SpeechManager.SpeechListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onStop() {
                events.add("stop");
            }
        };
    }

    @Test
    public void readsAloudOnceTheEngineIsReadyAndReportsStartAndStop() {
        SpeechManager speech = SpeechManager.getInstance();
        speech.speak(RuntimeEnvironment.getApplication(), "hola amigo", "es", listener());
        // isSpeaking is already true before the engine reports ready.
        assertTrue(speech.isSpeaking());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // speak ran before the engine reported ready, and the text still reaches it, in Spanish.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("hola amigo", shadowOf(tts).getLastSpokenText());
        assertEquals("es", shadowOf(tts).getCurrentLanguage().getLanguage());
        // Running the main looper's queued work delivers the listener's events.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("start", "stop"), events);
        assertFalse(speech.isSpeaking());
    }

    @Test
    public void aSecondTapStopsTheReadingAndItsListenerHearsStopOnce() {
        SpeechManager speech = SpeechManager.getInstance();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        speech.speak(RuntimeEnvironment.getApplication(), "hello", "en", listener());
        // Stopping right after speak stops the engine; once the looper runs, the listener has
        // heard stop and no start.
        speech.stopSpeaking();
        assertTrue(shadowOf(tts).isStopped());
        assertFalse(speech.isSpeaking());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("stop"), events);
    }

    @Test
    public void recognisedTextReachesTheCallbackAndErrorsReachOnError() {
        SpeechManager speech = SpeechManager.getInstance();
        // This callback records onStart and onResult; its onError stays empty, as this part raises
        // no error.
        speech.startListening("es", new SpeechManager.RecognitionCallback() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onResult(String text) {
                events.add(text);
            }

            @Override
            public void onError(int code) {
            }
        });
        // isSpeaking also covers listening.
        assertTrue(speech.isSpeaking());
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // The language goes to the recognizer as the LANGUAGE extra of its intent.
        assertEquals("es", recognizer.getLastRecognizerIntent().getStringExtra("android.speech.extra.LANGUAGE"));
        recognizer.triggerOnReadyForSpeech(new Bundle());
        Bundle results = new Bundle();
        // Two candidates; only the first, hola, reaches onResult.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("hola", "ola")));
        recognizer.triggerOnResults(results);
        assertEquals(Arrays.asList("start", "hola"), events);
        // A result ends the listening, so isSpeaking is false again.
        assertFalse(speech.isSpeaking());

        speech.startListening("en", new SpeechManager.RecognitionCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(String text) {
            }

            @Override
            public void onError(int code) {
                events.add("onError " + code);
            }
        });
        // ERROR_NETWORK is 2 in SpeechRecognizer, hence onError 2; the earlier events are left as
        // they were.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        assertEquals(Arrays.asList("start", "hola", "onError 2"), events);
    }
}
