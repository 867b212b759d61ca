/*
 * Relays a click to InputTextActivity.onSpeakClick with the clicked view; the activity reference
 * is fixed at construction.
 */
package text.voice.camera.translate.activities.main.ui;

import android.view.View;

public final class InputTextSpeakClickListener implements View.OnClickListener {
   private final InputTextActivity activity;

   public InputTextSpeakClickListener(InputTextActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      activity.onSpeakClick(view);
   }
}
