package text.voice.camera.translate.activities.quick.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps touches on the content box of QuickTranslatorActivity from reaching its root.
 */
final class QuickTranslatorBoxTouchListener implements View.OnTouchListener {

  /**
   * Stateless, so one shared instance serves every box; the private constructor keeps it the only
   * one.
   */
  static final QuickTranslatorBoxTouchListener INSTANCE = new QuickTranslatorBoxTouchListener();

  private QuickTranslatorBoxTouchListener() {
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return QuickTranslatorActivity.onBoxContentTouch(view, event);
  }
}
