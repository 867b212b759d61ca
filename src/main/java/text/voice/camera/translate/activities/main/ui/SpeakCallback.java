/*
 * Passes SpeechManager speech start and stop events to the main thread, where the given ImageView
 * shows the "off" speaker icon while speech plays and the "on" icon once it stops.
 */
package text.voice.camera.translate.activities.main.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import app.core.SpeechManager;

class SpeakCallback implements SpeechManager.SpeechListener {

    final ImageView imageView;

    SpeakCallback(TextTranslateFragment textTranslateFragment, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onStart() {
        new Handler(Looper.getMainLooper()).post(new SpeakOffRunnable(SpeakCallback.this));
    }

    @Override
    public void onStop() {
        new Handler(Looper.getMainLooper()).post(new SpeakOnRunnable(SpeakCallback.this));
    }
}
