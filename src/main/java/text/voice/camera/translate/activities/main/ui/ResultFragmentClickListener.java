package text.voice.camera.translate.activities.main.ui;

import android.view.View;

/**
 * Routes a click to TextResultFragment.openSavedList and holds the fragment for the listener's
 * lifetime.
 */
public final class ResultFragmentClickListener implements View.OnClickListener {
   private final TextResultFragment fragment;

   public ResultFragmentClickListener(TextResultFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      fragment.openSavedList(view);
   }
}
