/*
 * Relays a click to InputTextActivity.onClearClick, passing the clicked view through unchanged;
 * the listener holds no other state.
 */
package text.voice.camera.translate.activities.main.ui;

import android.view.View;

public final class InputTextClearClickListener implements View.OnClickListener {
   private final InputTextActivity activity;

   public InputTextClearClickListener(InputTextActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      activity.onClearClick(view);
   }
}
