package app.core;

import com.stfalcon.chatkit.commons.models.IUser;

/** One side of a conversation: its id ("sender" or "receiver"), name, avatar and language code. */
public class ChatUser implements IUser {
    private final String id;
    private final String name;
    private final String avatar;
    private final String languageCode;

    /**
     * All four values are fixed; the id tells the two sides of a conversation apart.
     */
    public ChatUser(String id, String name, String avatar, String languageCode) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
        this.languageCode = languageCode;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLanguageCode() {
        return languageCode;
    }
}
