/*
 * RelativeLayout that reports every key event dispatched to it to an optional KeyEventListener,
 * then handles the event as usual.
 */
package text.voice.camera.translate.activities.quick.bubble;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

public class FloatingView extends RelativeLayout {
  private KeyEventListener eventListener;

  public FloatingView(Context context) {
    super(context);
  }

  public FloatingView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public FloatingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * The listener only observes the event: super still decides whether it is consumed and what is
   * returned.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    if (eventListener != null) {
      eventListener.onKeyEvent(event);
    }
    return super.dispatchKeyEvent(event);
  }

  /**
   * Replaces any earlier listener; null turns reporting off.
   */
  public void setEventListener(KeyEventListener eventListener) {
    this.eventListener = eventListener;
  }
}
