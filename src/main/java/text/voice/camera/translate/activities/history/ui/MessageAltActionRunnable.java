package text.voice.camera.translate.activities.history.ui;

import app.core.ChatMessage;

/**
 * Shows a message again when its reading aloud stops.
 */
class MessageAltActionRunnable implements Runnable {
    final HistoryPlaybackListener listener;
    final ChatMessage message;

    MessageAltActionRunnable(HistoryPlaybackListener listener, ChatMessage message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        listener.onItemDeleted(message);
    }
}
