/*
 * Forwards clicks on the toolbar edit view to ConversationActivity.onEditClick, which flips
 * whether the conversation is also saved to favorites.
 */
package text.voice.camera.translate.activities.conversation.ui;

import android.view.View;

public final class EditClickListener implements View.OnClickListener {
    private final ConversationActivity activity;

    public EditClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onEditClick(view);
    }
}
