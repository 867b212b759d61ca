/*
 * Adapts the chat list's per-message tap callback to HistoryConversationActivity: the adapter
 * hands over the tapped TranslatedMessage, which goes unchanged to the activity given at
 * construction.
 */
package text.voice.camera.translate.activities.history.ui;

import com.stfalcon.chatkit.messages.MessagesListAdapter;

import app.core.TranslatedMessage;

/**
 * Forwards bubble taps to the activity's onMessageClick, which reads the bubble aloud.
 */
public final class HistoryMessageClickListener implements MessagesListAdapter.OnMessageClickListener<TranslatedMessage> {
    /**
     * A strong reference, so the activity stays reachable for as long as this listener is.
     */
    private final HistoryConversationActivity activity;

    public HistoryMessageClickListener(HistoryConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessageClick(TranslatedMessage message) {
        this.activity.onMessageClick(message);
    }
}
