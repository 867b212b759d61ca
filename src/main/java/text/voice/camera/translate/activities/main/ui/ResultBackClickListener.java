/*
 * Sends toolbar back-button clicks to ResultActivity.onBackClicked, which returns any translated
 * text before closing the screen.
 */
package text.voice.camera.translate.activities.main.ui;

import android.view.View;

public final class ResultBackClickListener implements View.OnClickListener {
   private final ResultActivity activity;

   public ResultBackClickListener(ResultActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      activity.onBackClicked(view);
   }
}
