package app.core;

import com.stfalcon.chatkit.commons.models.IMessage;

/** A message of the chat list (ChatKit's IMessage under the app's name). */
public interface ChatMessage extends IMessage {
}
