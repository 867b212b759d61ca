package app.core;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

import text.voice.camera.translate.activities.conversation.support.DateFormatter;

/** ChatAdapter under the names the history replay calls. */
public class MessagesAdapter<M extends ChatMessage> extends ChatAdapter<M> {

    public MessagesAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
        super(senderId, holders, imageLoader);
    }

    public void setDateHeadersFormatter(DateFormatter.Formatter formatter) {
        a(formatter);
    }

    public void setOnMessageClickListener(MessagesListAdapter.d<M> listener) {
        a(listener);
    }

    public void addMessage(M message, boolean scroll) {
        a(message, scroll);
    }

    /** Shows the message again; it must be one of this list's (the same id). */
    @SuppressWarnings("unchecked")
    public boolean updateItem(ChatMessage message) {
        return a((M) message);
    }
}
