package text.voice.camera.translate.activities.history.ui;

import com.stfalcon.chatkit.commons.models.IMessage;

/**
 * Shows a message again when its reading aloud stops.
 */
class PlaybackStoppedRunnable implements Runnable {
    final HistoryPlaybackListener listener;
    final IMessage message;

    PlaybackStoppedRunnable(HistoryPlaybackListener listener, IMessage message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        listener.onPlaybackStopped(message);
    }
}
