/*
 * Forwards a view click, with the same view, to the held HistoryConversationActivity's
 * onBackClick. It keeps a strong reference to that activity for as long as it lives.
 */
package text.voice.camera.translate.activities.history.ui;

import android.view.View;

public final class ConversationBackClickListener implements View.OnClickListener {
    private final HistoryConversationActivity activity;

    public ConversationBackClickListener(HistoryConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackClick(view);
    }
}
