package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

  @Test
  public void updateCheckFindsNoUpdate() {
    List<AppUpdateInfo> answers = new ArrayList<>();

    AppUpdateManagerFactory.create(RuntimeEnvironment.getApplication())
        .requestAppUpdateInfo()
        .addOnSuccessListener(answers::add);
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(1, answers.size());
    assertEquals(AppUpdateInfo.UPDATE_NOT_AVAILABLE, answers.get(0).updateAvailability());
    assertFalse(answers.get(0).isUpdateTypeAllowed(1));
  }
}
