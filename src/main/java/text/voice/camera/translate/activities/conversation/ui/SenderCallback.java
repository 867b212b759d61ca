package text.voice.camera.translate.activities.conversation.ui;

import app.core.HistoryRecord;
import app.core.TranslationCallback;

/**
 * Routes a finished left-mic translation to onSenderMessage. The stored string is the target
 * language code, used there for speech.
 */
public final class SenderCallback implements TranslationCallback {
    private final ConversationActivity activity;
    private final String text;

    public SenderCallback(ConversationActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onTranslated(HistoryRecord record, String iso, String errMessage) {
        this.activity.onSenderMessage(this.text, record, iso, errMessage);
    }
}
