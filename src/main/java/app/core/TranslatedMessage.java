/*
 * A chat-message model for ChatKit's IMessage that pairs a source text with its translation. The
 * constructor fixes the id, both texts, both languages, the author and the time in final fields.
 * Only the playing flag changes afterwards.
 */
package app.core;

import com.stfalcon.chatkit.commons.models.IMessage;

import java.util.Date;

import text.voice.camera.translate.activities.language.model.Language;

/**
 * A chat bubble: what was said (sourceText, in sourceLanguage) and its translation (text, in
 * targetLanguage), by user at createdAt. playing is true while the translation is read aloud.
 */
public class TranslatedMessage implements IMessage {
    private final String id;
    private final String sourceText;
    private final String text;
    private final Language sourceLanguage;
    private final Language targetLanguage;
    private final ChatUser user;
    private final Date createdAt;
    /**
     * Starts false and changes only through setPlaying. It is the one field that is not final.
     */
    private boolean playing;

    /**
     * Stores its arguments as given, with no null checks. sourceText goes with sourceLanguage, and
     * text goes with targetLanguage.
     */
    public TranslatedMessage(String id, String sourceText, String text, Language sourceLanguage,
                             Language targetLanguage, ChatUser user, Date createdAt) {
        this.id = id;
        this.sourceText = sourceText;
        this.text = text;
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
        this.user = user;
        this.createdAt = createdAt;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * The IMessage text is the translation (the text argument), not sourceText.
     */
    @Override
    public String getText() {
        return text;
    }

    public String getSourceText() {
        return sourceText;
    }

    public Language getSourceLanguage() {
        return sourceLanguage;
    }

    public Language getTargetLanguage() {
        return targetLanguage;
    }

    @Override
    public ChatUser getUser() {
        return user;
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
