package app.core;

import java.util.Date;

import text.voice.camera.translate.activities.language.model.Language;

/** A bubble of a stored conversation, shown with the same rows as a live one. */
public class MessageModel extends TranslatedMessage {

    public MessageModel(String id, String sourceText, String text, Language sourceLanguage,
                        Language targetLanguage, ChatUser user, Date createdAt) {
        super(id, sourceText, text, sourceLanguage, targetLanguage, user, createdAt);
    }
}
