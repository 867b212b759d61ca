/*
 * Forwards clicks on the toolbar back view to ConversationActivity.onBackClick, which runs its
 * back handling and the ad event that follows it.
 */
package text.voice.camera.translate.activities.conversation.ui;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    private final ConversationActivity activity;

    public BackClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackClick(view);
    }
}
