/*
 * Receives start and stop callbacks from speech playback for one history message, updates that
 * message's playing flag, and then posts a runnable to the main looper. onPlaybackStarted and
 * onPlaybackStopped both pass the message to the activity's messagesAdapter.update, so the
 * message's row is redrawn.
 */
package text.voice.camera.translate.activities.history.ui;

import android.os.Handler;
import android.os.Looper;

import app.core.SpeechManager;
import app.core.TranslatedMessage;

/**
 * Mirrors speech playback state onto one history message.
 */
class HistoryPlaybackListener implements SpeechManager.SpeechListener {
    final HistoryConversationActivity activity;

    final TranslatedMessage item;

    HistoryPlaybackListener(HistoryConversationActivity activity, TranslatedMessage message) {
        this.activity = activity;
        this.item = message;
    }

    public void onPlaybackStarted(TranslatedMessage message) {
        this.activity.messagesAdapter.update(message);
    }

    public void onPlaybackStopped(TranslatedMessage message) {
        this.activity.messagesAdapter.update(message);
    }

    @Override
    public void onStart() {
        // The flag is set on the callback thread before the post, so the state is already changed
        // when the main thread runs the queued work.
        this.item.setPlaying(true);
        // A Handler on the main looper moves the follow-up work to the UI thread, whatever thread
        // the speech callback arrived on.
        new Handler(Looper.getMainLooper()).post(new PlaybackStartedRunnable(this, this.item));
    }

    @Override
    public void onStop() {
        // Same order as onStart: clear the flag first, then queue the main-thread step.
        this.item.setPlaying(false);
        new Handler(Looper.getMainLooper()).post(new PlaybackStoppedRunnable(this, this.item));
    }
}
