/*
 * Relays a right-mic translation result to ConversationActivity.onReceiverMessage. It passes the
 * speech language fixed when startReceiverRequest created it, so the translation is spoken in that
 * language even if the sides change while the request runs.
 */
package text.voice.camera.translate.activities.conversation.ui;

import app.core.HistoryRecord;
import app.core.TranslationCallback;

public final class ReceiverCallback implements TranslationCallback {
    private final ConversationActivity activity;
    private final String speechLanguage;

    public ReceiverCallback(ConversationActivity activity, String speechLanguage) {
        this.activity = activity;
        this.speechLanguage = speechLanguage;
    }

    @Override
    public final void onTranslated(HistoryRecord record, String errorCode, String errorMessage) {
        this.activity.onReceiverMessage(this.speechLanguage, record, errorCode, errorMessage);
    }
}
