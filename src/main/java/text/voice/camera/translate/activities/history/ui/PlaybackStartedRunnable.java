package text.voice.camera.translate.activities.history.ui;

import com.stfalcon.chatkit.commons.models.IMessage;

/**
 * Shows a message again when its reading aloud starts.
 */
class PlaybackStartedRunnable implements Runnable {
    final HistoryPlaybackListener listener;
    final IMessage message;

    PlaybackStartedRunnable(HistoryPlaybackListener listener, IMessage message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        listener.onPlaybackStarted(message);
    }
}
