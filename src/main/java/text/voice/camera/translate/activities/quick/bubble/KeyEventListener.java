/*
 * Callback that FloatingView calls with each key event it dispatches.
 */
package text.voice.camera.translate.activities.quick.bubble;

import android.view.KeyEvent;

public interface KeyEventListener {
  void onKeyEvent(KeyEvent event);
}
