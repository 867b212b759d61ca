/*
 * Relays a click to InputTextActivity.onSourceLanguageClick with the clicked view, keeping only a
 * reference to the activity it was built with.
 */
package text.voice.camera.translate.activities.main.ui;

import android.view.View;

public final class InputTextSourceLanguageClickListener implements View.OnClickListener {
   private final InputTextActivity activity;

   public InputTextSourceLanguageClickListener(InputTextActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      activity.onSourceLanguageClick(view);
   }
}
