package text.voice.camera.translate.activities.history.ui;

import com.stfalcon.chatkit.messages.MessagesListAdapter;

import app.core.MessageModel;

/**
 * Forwards bubble taps to the activity's onMessageClick, which reads the bubble aloud.
 */
public final class HistoryMessageClickListener implements MessagesListAdapter.d<MessageModel> {
    private final HistoryConversationActivity activity;

    public HistoryMessageClickListener(HistoryConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(MessageModel message) {
        this.activity.onMessageClick(message);
    }
}
