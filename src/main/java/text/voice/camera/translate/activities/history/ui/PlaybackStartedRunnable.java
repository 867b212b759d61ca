/*
 * Wraps one call to HistoryPlaybackListener.onPlaybackStarted as a Runnable. The listener and
 * message are fixed at construction, so the call can be posted and run later.
 */
package text.voice.camera.translate.activities.history.ui;

import app.core.TranslatedMessage;

/**
 * Shows a message again when its reading aloud starts.
 */
class PlaybackStartedRunnable implements Runnable {
    final HistoryPlaybackListener listener;
    final TranslatedMessage message;

    PlaybackStartedRunnable(HistoryPlaybackListener listener, TranslatedMessage message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        listener.onPlaybackStarted(message);
    }
}
