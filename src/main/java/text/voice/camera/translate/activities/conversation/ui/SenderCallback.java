/*
 * Relays a left-mic translation result to ConversationActivity.onSenderMessage. It passes along
 * the target language code captured in startSenderRequest, which is then used to speak the
 * translation.
 */
package text.voice.camera.translate.activities.conversation.ui;

import app.core.HistoryRecord;
import app.core.TranslationCallback;

public final class SenderCallback implements TranslationCallback {
    private final ConversationActivity activity;
    private final String speechLanguage;

    public SenderCallback(ConversationActivity activity, String speechLanguage) {
        this.activity = activity;
        this.speechLanguage = speechLanguage;
    }

    @Override
    public final void onTranslated(HistoryRecord record, String errorCode, String errorMessage) {
        this.activity.onSenderMessage(this.speechLanguage, record, errorCode, errorMessage);
    }
}
