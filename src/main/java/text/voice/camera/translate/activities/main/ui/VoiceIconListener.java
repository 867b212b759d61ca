/*
 * Swaps the speaker icon while text is read aloud. Speech start posts a main-thread step that
 * shows the "off" image, and speech stop posts one that restores the "on" image. The activity
 * argument is not kept.
 */
package text.voice.camera.translate.activities.main.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import app.core.SpeechManager;

class VoiceIconListener implements SpeechManager.SpeechListener {
    final ImageView icon;

    VoiceIconListener(InputTextActivity inputTextActivity, ImageView imageView) {
        this.icon = imageView;
    }

    @Override
    public void onStart() {
        new Handler(Looper.getMainLooper()).post(new VoiceStopIconRunnable(this));
    }

    @Override
    public void onStop() {
        new Handler(Looper.getMainLooper()).post(new VoiceStartIconRunnable(this));
    }
}
