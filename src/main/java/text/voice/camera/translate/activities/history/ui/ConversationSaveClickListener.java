package text.voice.camera.translate.activities.history.ui;

import android.view.View;

/**
 * Forwards bookmark-button clicks to onSaveClick, which saves or unsaves the conversation.
 */
public final class ConversationSaveClickListener implements View.OnClickListener {
    private final HistoryConversationActivity activity;

    public ConversationSaveClickListener(HistoryConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Runs on the main thread; the clicked view is passed through unchanged to the activity.
        this.activity.onSaveClick(view);
    }
}
