package text.voice.camera.translate.activities.main.ui;

import android.view.View;

/**
 * Routes a click to TextResultFragment.openSavedList and holds the fragment for the listener's
 * lifetime.
 */
public final class OpenSavedListClickListener implements View.OnClickListener {
   private final TextResultFragment fragment;

   public OpenSavedListClickListener(TextResultFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      // Runs on the main thread; the clicked view is passed through unchanged.
      fragment.openSavedList(view);
   }
}
