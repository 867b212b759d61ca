/*
 * Checks under Robolectric that a FloatingView delivers a back-key event only to the listener set
 * most recently, not to one it replaced, and that setting the listener to null stops delivery.
 */
package text.voice.camera.translate.activities.quick.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;



@RunWith(RobolectricTestRunner.class)
public class FloatingViewTest {

  @Test
  public void backKeyReachesOnlyTheLatestListener() {
    FloatingView view = new FloatingView(RuntimeEnvironment.getApplication());
    List<KeyEvent> first = new ArrayList<>();
    List<KeyEvent> latest = new ArrayList<>();
    // This second call replaces the first listener rather than adding to it, so only the latest
    // list may receive the event.
    view.setEventListener(first::add);
    view.setEventListener(latest::add);

    KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
    view.dispatchKeyEvent(back);

    assertTrue(first.isEmpty());
    assertEquals(1, latest.size());
    assertEquals(KeyEvent.KEYCODE_BACK, latest.get(0).getKeyCode());

    // The same back event is dispatched again after the listener is cleared; the count must stay
    // at one, and the dispatch must not throw.
    view.setEventListener(null);
    view.dispatchKeyEvent(back);
    assertEquals(1, latest.size());
  }
}
