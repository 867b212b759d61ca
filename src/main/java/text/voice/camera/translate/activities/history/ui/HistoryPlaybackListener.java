package text.voice.camera.translate.activities.history.ui;

import android.os.Handler;
import android.os.Looper;

import com.stfalcon.chatkit.commons.models.IMessage;
import app.core.PlayableMessage;
import app.core.SpeechManager;
import app.core.TranslatedMessage;

/**
 * Mirrors speech playback state onto one history message. The item must be a PlayableMessage, or
 * the casts in onStart and onStop throw.
 */
class HistoryPlaybackListener implements SpeechManager.SpeechListener {
    final HistoryConversationActivity activity;

    final IMessage item;

    HistoryPlaybackListener(HistoryConversationActivity activity, IMessage message) {
        this.activity = activity;
        this.item = message;
    }

    public void onPlaybackStarted(IMessage message) {
        this.activity.messagesAdapter.update((TranslatedMessage) message);
    }

    public void onPlaybackStopped(IMessage message) {
        this.activity.messagesAdapter.update((TranslatedMessage) message);
    }

    /**
     * The playing flag is set on the calling thread. The view refresh is posted to the main looper
     * because views may only change on the UI thread.
     */
    @Override
    public void onStart() {
        ((PlayableMessage) this.item).setPlaying(true);
        new Handler(Looper.getMainLooper()).post(new PlaybackStartedRunnable(this, this.item));
    }

    @Override
    public void onStop() {
        ((PlayableMessage) this.item).setPlaying(false);
        new Handler(Looper.getMainLooper()).post(new PlaybackStoppedRunnable(this, this.item));
    }
}
