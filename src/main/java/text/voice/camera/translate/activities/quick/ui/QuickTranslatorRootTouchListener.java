package text.voice.camera.translate.activities.quick.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the root of QuickTranslatorActivity, outside its content box, closes the screen.
 */
class QuickTranslatorRootTouchListener implements View.OnTouchListener {

  private final QuickTranslatorActivity activity;

  QuickTranslatorRootTouchListener(QuickTranslatorActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // Returning true consumes the touch; the activity decides whether it fell outside the box.
    return activity.onRootTouch(view, event);
  }
}
