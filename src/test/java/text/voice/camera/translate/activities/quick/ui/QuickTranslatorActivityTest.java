/*
 * Drives the quick-translate screen the way a user reaches it. The setup starts
 * QuickTranslatorService with ACTION_START, takes the content intent of its foreground
 * notification, and opens QuickTranslatorActivity from that intent with window focus, so the
 * clipboard sentence is translated from English to Spanish before each test. The tests then check
 * the translated text and its history entry, the read-aloud toggle, swapping and picking
 * languages, that typed text survives a focus loss, and the open-app link. Teardown destroys the
 * activity, releases the floating windows and turns the quick-translation preference back off, so
 * no state reaches the next test.
 */
package text.voice.camera.translate.activities.quick.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.util.PrefsUtils;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import app.core.EngineManager;
import app.core.HistoryItem;
import app.core.LanguageManager;
import app.core.LanguageSearchSheet;
import app.core.SpeechManager;
import text.voice.camera.translate.activities.language.model.Language;
import text.voice.camera.translate.activities.main.ui.MainActivity;
import text.voice.camera.translate.api.ApiServer;
import text.voice.camera.translate.common.AppApplication;

import translateallpro.translate.translator.com.R;

/** The quick-translate screen, opened from the quick translator's notification. */
@RunWith(RobolectricTestRunner.class)
public class QuickTranslatorActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Language english = new Language("en", "English", "apertium", "en");
    private final Language spanish = new Language("es", "Spanish", "apertium", "es");
    private ActivityController<QuickTranslatorActivity> controller;
    private QuickTranslatorActivity screen;

    @Before
    public void openFromTheNotification() throws Exception {
        ApiServer.pointAppAndLoadEngines();
        LanguageManager.INSTANCE.setLanguage1(english);
        LanguageManager.INSTANCE.setLanguage2(spanish);
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("text", "The house is red."));
        // The overlay permission is granted before the service starts, as the quick translator
        // tests also do before their service starts.
        ShadowSettings.setCanDrawOverlays(true);
        QuickTranslatorService service = Robolectric.buildService(QuickTranslatorService.class,
                new Intent(app, QuickTranslatorService.class).setAction("ACTION_START")).create().startCommand(0, 1).get();
        // The saved intent is unwrapped from the notification's PendingIntent, so the activity
        // opens with exactly the intent the notification would send.
        Intent open = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
        // Window focus is given on purpose: the focus test below states that a window without
        // focus reads no clipboard, so without it the source field would not get the clipboard
        // sentence.
        controller = Robolectric.buildActivity(QuickTranslatorActivity.class, open).setup().windowFocusChanged(true);
        screen = controller.get();
        awaitTranslation();
    }

    @After
    public void closeAndReleaseWindows() {
        // unregisters its language receiver, which would otherwise hear later tests' broadcasts
        controller.pause().stop().destroy();
        FloatingWindowManager.getInstance().release();
        // The service start in setup can turn this preference on, so it is reset here to keep it
        // from leaking into the next test.
        PrefsUtils.putBoolean("PREFS_ENABLE_QUICK_TRANSLATION", false);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the target field has text, with up to 500 rounds of running queued main-looper
     * tasks and sleeping 20 ms, which is about 10 s at most. On timeout it returns quietly, and
     * the caller's assertions fail instead.
     */
    private void awaitTranslation() throws InterruptedException {
        EditText target = screen.findViewById(R.id.etTarget);
        for (int i = 0; i < 500 && target.length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void clipboardTextIsTranslatedIntoTheTargetLanguageAndKept() {
        assertEquals("The house is red.", text(R.id.etSource));
        assertEquals("La casa es roja.", text(R.id.etTarget));
        // The newest history entry is at index 0; it is cast to HistoryRecord to read its target
        // text.
        HistoryItem last = AppApplication.instance.documentRepository.historyItems().get(0);
        assertEquals("La casa es roja.", ((app.core.HistoryRecord) last).getTarget().getText());
    }

    @Test
    public void volumeIconReadsAloudAndASecondTapStops() {
        screen.findViewById(R.id.ivTargetVolume).performClick();
        // The same icon both starts and stops speech, so two taps must return isSpeaking to false.
        assertTrue(SpeechManager.getInstance().isSpeaking());
        screen.findViewById(R.id.ivTargetVolume).performClick();
        assertFalse(SpeechManager.getInstance().isSpeaking());
    }

    @Test
    public void swapAndPickLanguages() throws Exception {
        assertEquals("English", text(R.id.tvSource));
        screen.findViewById(R.id.ivSwitchLang).performClick();
        assertEquals("Spanish", text(R.id.tvSource));
        assertEquals("English", text(R.id.tvTarget));
        // The swap also writes to LanguageManager, not only to the labels: language1 becomes
        // Spanish, and awaitTranslation then waits for the retranslation in the new direction.
        assertEquals(spanish, LanguageManager.INSTANCE.getLanguage1());
        awaitTranslation();

        screen.findViewById(R.id.rlLangTarget).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LanguageSearchSheet sheet = (LanguageSearchSheet) screen.getSupportFragmentManager().findFragmentByTag("fragment");
        // Tapping the target side opens the sheet with EXTRA set to 1, the same side number the
        // broadcast below carries.
        assertEquals(1, sheet.getArguments().getInt("EXTRA"));
        // what the sheet does with the language tapped in its list
        LanguageManager.INSTANCE.sendLanguageBroadcast(1, spanish);
        LanguageManager.INSTANCE.setLanguage2(spanish);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Spanish", text(R.id.tvTarget));
    }

    @Test
    public void typedTextStaysWhileTheLanguagePickerHasTheFocus() {
        ((EditText) screen.findViewById(R.id.etSource)).setText("The dog is red.");
        screen.findViewById(R.id.rlLangTarget).performClick();
        // a window without the focus reads no clipboard
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).clearPrimaryClip();
        // The clipboard was emptied above, so if losing focus made the screen reload it, the typed
        // sentence would be lost; the assertion requires it to stay.
        controller.windowFocusChanged(false);
        assertEquals("The dog is red.", text(R.id.etSource));
    }

    @Test
    public void openAppBringsUpTheMainScreen() {
        screen.findViewById(R.id.tvOpenApp).performClick();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen must open with FLAG_ACTIVITY_CLEAR_TASK set, and the quick screen must
        // finish itself.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(screen.isFinishing());
    }
}
