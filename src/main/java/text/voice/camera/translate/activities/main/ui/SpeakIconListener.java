/*
 * Speech callback that switches one ImageView to the off drawable while text is spoken and back to
 * the on drawable afterwards. Each change is posted through a main-looper Handler, so the view is
 * updated on the UI thread whichever thread SpeechManager calls back on.
 */
package text.voice.camera.translate.activities.main.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import app.core.SpeechManager;

class SpeakIconListener implements SpeechManager.SpeechListener{

    final ImageView imageView;
    SpeakIconListener(TextResultFragment fragment, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onStart() {
        new Handler(Looper.getMainLooper()).post(new IconOffTask(this));

    }

    @Override
    public void onStop() {
        new Handler(Looper.getMainLooper()).post(new IconOnTask(this));
    }
}
