package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The app's one voice: reading text aloud through Android's TextToSpeech and voice input through
 * its SpeechRecognizer. Everything is used from the main thread, and every listener and callback
 * is called on it.
 */
public class SpeechManager {

    /** Reports one reading aloud: onStart when the voice begins, onStop when it ends or is stopped. */
    public interface SpeechListener {
        void onStart();

        void onStop();
    }

    /**
     * One voice input: onStart when the microphone is open, then onResult with the best match, or
     * an error code of SpeechRecognizer.
     */
    public interface RecognitionCallback {
        void onStart();

        void onResult(String text);

        void onError(int errorCode);
    }

    /**
     * Created on the first getInstance call. startListening needs the context set by init or
     * speak.
     */
    private static SpeechManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private TextToSpeech textToSpeech;
    /**
     * ready means onInit succeeded. initFailed means it failed, and the next speak then builds a
     * new engine.
     */
    private boolean ready;
    private boolean initFailed;
    // A reading asked for before the engine was ready; it runs from onInit.
    private Runnable pendingSpeech;
    /**
     * This grows with each speak, so every utterance gets its own id, e.g. speech1, then speech2.
     */
    private int utteranceCount;
    // The utterance playing now (null when silent) and its listener.
    private String utteranceId;
    private SpeechListener speechListener;
    private SpeechRecognizer recognizer;
    // The voice input running now (null when not listening).
    private RecognitionCallback recognitionCallback;

    public static synchronized SpeechManager getInstance() {
        if (instance == null) {
            instance = new SpeechManager();
        }
        return instance;
    }

    /**
     * Binds the text to speech engine for the application, so the first reading does not wait for
     * it. Called again (a new application), it lets the old engine and recognizer go.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        // Old readings and callbacks are dropped without onStop or onError being called.
        pendingSpeech = null;
        utteranceId = null;
        speechListener = null;
        recognitionCallback = null;
        if (textToSpeech != null) {
            // Late callbacks from the old engine are ignored, because utteranceId no longer
            // matches them.
            textToSpeech.shutdown();
        }
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
        createTextToSpeech();
    }

    private void createTextToSpeech() {
        // Both flags are reset first because onInit arrives later, and speak queues its reading
        // until then.
        ready = false;
        initFailed = false;
        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(final int status) {
                // onInit and the progress callbacks may come on other threads, so state is only
                // touched on the main thread.
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        onEngineInit(status);
                    }
                });
            }
        });
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(final String id) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // Events for an utterance that was cut off or replaced are ignored.
                        if (id != null && id.equals(utteranceId) && speechListener != null) {
                            speechListener.onStart();
                        }
                    }
                });
            }

            @Override
            public void onDone(String id) {
                finishOnMain(id);
            }

            @Override
            public void onError(String id) {
                finishOnMain(id);
            }

            @Override
            public void onStop(String id, boolean interrupted) {
                finishOnMain(id);
            }
        });
    }

    private void onEngineInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        initFailed = !ready;
        Runnable speech = pendingSpeech;
        pendingSpeech = null;
        // A failed init ends the waiting reading, so its listener still hears onStop.
        if (ready && speech != null) {
            speech.run();
        } else if (!ready && utteranceId != null) {
            finishUtterance(utteranceId);
        }
    }

    /**
     * Reads text aloud in the given language (a language tag such as "en" or "pt-BR"), cutting
     * off whatever was being read. The listener may be null.
     */
    public void speak(Context ctx, final String text, final String languageCode, SpeechListener listener) {
        if (context == null) {
            context = ctx.getApplicationContext();
        }
        // The old listener hears onStop before the new one is stored.
        if (utteranceId != null) {
            textToSpeech.stop();
            finishUtterance(utteranceId);
        }
        // A failed engine is rebuilt on every speak until one starts.
        if (textToSpeech == null || initFailed) {
            createTextToSpeech();
        }
        final String id = "speech" + (++utteranceCount);
        utteranceId = id;
        speechListener = listener;
        Runnable speech = new Runnable() {
            @Override
            public void run() {
                // A queued reading that was replaced or stopped before init does nothing.
                if (!id.equals(utteranceId)) {
                    return;
                }
                if (languageCode != null && languageCode.length() > 0) {
                    // This accepts "pt_BR" as well as "pt-BR".
                    textToSpeech.setLanguage(Locale.forLanguageTag(languageCode.replace('_', '-')));
                }
                // QUEUE_FLUSH drops anything still queued. A failed speak ends the utterance at
                // once, so onStop still comes.
                if (textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, id) != TextToSpeech.SUCCESS) {
                    finishUtterance(id);
                }
            }
        };
        // Before init only the newest request waits; an earlier waiting one is replaced.
        if (ready) {
            speech.run();
        } else {
            pendingSpeech = speech;
        }
    }

    /** True while reading aloud or listening. */
    public boolean isSpeaking() {
        return utteranceId != null || recognitionCallback != null;
    }

    /** Stops the reading (its listener hears onStop) and drops the voice input running now. */
    public void stopSpeaking() {
        // Clearing this stops a reading that is still waiting for init.
        pendingSpeech = null;
        if (utteranceId != null) {
            textToSpeech.stop();
            finishUtterance(utteranceId);
        }
        if (recognitionCallback != null) {
            // The callback is cleared before cancel, so VoiceListener finds none and reports
            // nothing for this input.
            recognitionCallback = null;
            recognizer.cancel();
        }
    }

    /** Listens once in the given language; the callback hears the best match or the error. */
    public void startListening(String languageCode, RecognitionCallback callback) {
        // One recognizer is created on first use and then reused.
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(context);
            recognizer.setRecognitionListener(new VoiceListener());
        } else if (recognitionCallback != null) {
            recognizer.cancel();
        }
        recognitionCallback = callback;
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageCode);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.getPackageName());
        recognizer.startListening(intent);
    }

    private void finishOnMain(final String id) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                finishUtterance(id);
            }
        });
    }

    /** Ends the utterance if it is still the current one, so its listener hears onStop once. */
    private void finishUtterance(String id) {
        // Any id but the current one is ignored, so late or repeated events give at most one
        // onStop.
        if (id == null || !id.equals(utteranceId)) {
            return;
        }
        // State is cleared before onStop, so a listener that calls speak from onStop starts clean.
        SpeechListener listener = speechListener;
        utteranceId = null;
        speechListener = null;
        if (listener != null) {
            listener.onStop();
        }
    }

    private void runOnMain(Runnable runnable) {
        // When already on the main thread, this runs at once and keeps events in order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * Taking the callback clears it, so each voice input ends with a single result or error.
     */
    private RecognitionCallback takeRecognitionCallback() {
        RecognitionCallback callback = recognitionCallback;
        recognitionCallback = null;
        return callback;
    }

    private class VoiceListener implements RecognitionListener {
        @Override
        public void onReadyForSpeech(Bundle params) {
            // onStart leaves the callback in place, because the result or error still follows.
            if (recognitionCallback != null) {
                recognitionCallback.onStart();
            }
        }

        @Override
        public void onResults(Bundle results) {
            RecognitionCallback callback = takeRecognitionCallback();
            if (callback == null) {
                return;
            }
            ArrayList<String> matches = results == null ? null
                    : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            // An empty result counts as ERROR_NO_MATCH, so a waiting callback always hears an
            // outcome.
            if (matches == null || matches.isEmpty()) {
                callback.onError(SpeechRecognizer.ERROR_NO_MATCH);
            } else {
                // The first match is the recognizer's best one.
                callback.onResult(matches.get(0));
            }
        }

        @Override
        public void onError(int error) {
            RecognitionCallback callback = takeRecognitionCallback();
            if (callback != null) {
                callback.onError(error);
            }
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }
}
