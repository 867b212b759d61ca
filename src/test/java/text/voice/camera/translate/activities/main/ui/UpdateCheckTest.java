package text.voice.camera.translate.activities.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.core.AppUpdateInfo;
import app.core.AppUpdateManagerFactory;
import app.core.LanguageManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import text.voice.camera.translate.activities.language.model.Language;
import text.voice.camera.translate.activities.language.model.LanguageGroup;

/**
 * The update check MainActivity makes on start, answered by the update manager this test
 * environment provides.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

  @Test
  public void mainScreenUpdateCheckFindsNoUpdate() {
    // the main screen needs a language pair (it comes from the API server's engines otherwise)
    LanguageManager.INSTANCE.setEngine(new LanguageGroup(Arrays.asList(new Language("en", "English", "apertium", "en"),
        new Language("es", "Spanish", "apertium", "es")), "Apertium", "apertium", ""));
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    // the check MainActivity made started no update flow
    assertNull(shadowOf(activity).getLastIntentSenderRequest());

    // because the store's answer to it is "no update available"
    List<AppUpdateInfo> answers = new ArrayList<>();
    // The same query is asked again so its answer can be inspected. The answer is only delivered
    // once the main looper runs.
    AppUpdateManagerFactory.create(activity).requestAppUpdateInfo().addOnSuccessListener(answers::add);
    shadowOf(Looper.getMainLooper()).idle();
    // Exactly one answer; a second would mean the listener fired twice.
    assertEquals(1, answers.size());
    assertEquals(AppUpdateInfo.UPDATE_NOT_AVAILABLE, answers.get(0).updateAvailability());
  }
}
