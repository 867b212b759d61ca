package app.core;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

import java.util.ArrayList;
import java.util.List;

/** The chat list's adapter, which can also hand back its messages (newest first). */
public class ChatAdapter<M extends IMessage> extends MessagesListAdapter<M> {

    public ChatAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
        super(senderId, holders, imageLoader);
    }

    /** The messages without the date headers, in list order: the newest first. */
    @SuppressWarnings("unchecked")
    public List<M> getMessages() {
        // A new list on each call; changing it does not change the adapter.
        List<M> messages = new ArrayList<>();
        for (Wrapper wrapper : items) {
            if (wrapper.item instanceof IMessage) {
                // The unchecked cast relies on the adapter holding only messages of type M.
                messages.add((M) wrapper.item);
            }
        }
        return messages;
    }
}
