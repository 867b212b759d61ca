package text.voice.camera.translate.activities.conversation.ui;

import app.core.HistoryRecord;
import app.core.TranslationCallback;

/**
 * Routes a finished right-mic translation to onReceiverMessage. The stored string is the source
 * language code, used there for speech.
 */
public final class ReceiverCallback implements TranslationCallback {
    private final ConversationActivity activity;
    private final String text;

    public ReceiverCallback(ConversationActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onTranslated(HistoryRecord record, String iso, String errMessage) {
        this.activity.onReceiverMessage(this.text, record, iso, errMessage);
    }
}
