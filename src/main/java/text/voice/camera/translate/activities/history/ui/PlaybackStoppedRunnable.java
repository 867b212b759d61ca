/*
 * Wraps one call to HistoryPlaybackListener.onPlaybackStopped as a Runnable. The listener and
 * message are fixed at construction, so the call can be posted and run later.
 */
package text.voice.camera.translate.activities.history.ui;

import app.core.TranslatedMessage;

/**
 * Shows a message again when its reading aloud stops.
 */
class PlaybackStoppedRunnable implements Runnable {
    final HistoryPlaybackListener listener;
    final TranslatedMessage message;

    PlaybackStoppedRunnable(HistoryPlaybackListener listener, TranslatedMessage message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        listener.onPlaybackStopped(message);
    }
}
