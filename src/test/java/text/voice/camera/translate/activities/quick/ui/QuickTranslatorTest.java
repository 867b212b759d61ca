/*
 * Covers the quick translator from end to end under Robolectric. This includes asking for the
 * overlay permission from the More screen, the settings switch that starts and stops
 * QuickTranslatorService, and the foreground notification with id 9900 that opens
 * QuickTranslatorActivity. It also includes the floating bubble that appears while the app is in
 * the background and expands into a translation panel. The framework does not run services on its
 * own here: the tests read the intents the app sent through nextService and pass them to a
 * ServiceController by hand. Each test starts with the preference off and the started-service
 * queue empty, and ends by releasing the floating windows.
 */
package text.voice.camera.translate.activities.quick.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import java.time.Duration;

import androidx.appcompat.widget.SwitchCompat;

import com.google.firebase.util.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.core.LanguageManager;
import text.voice.camera.translate.AppProcess;
import text.voice.camera.translate.activities.language.model.Language;
import text.voice.camera.translate.activities.more.ui.MoreActivity;
import text.voice.camera.translate.activities.quick.bubble.FloatingView;
import text.voice.camera.translate.activities.quick.bubble.MiniFloatingView;
import text.voice.camera.translate.api.ApiServer;

import translateallpro.translate.translator.com.R;

/** Quick translate: permission, settings, service with its notification, and the bubble. */
@RunWith(RobolectricTestRunner.class)
public class QuickTranslatorTest {
    /**
     * The preference key under which the quick translator's on or off state is stored and
     * asserted.
     */
    private static final String ENABLED = "PREFS_ENABLE_QUICK_TRANSLATION";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void quickTranslatorOff() throws Exception {
        ApiServer.pointAppAt(ApiServer.url());
        PrefsUtils.putBoolean(ENABLED, false);
        // Emptying the queue means nextService sees only the intents this test causes.
        shadowOf(app).clearStartedServices();
    }

    @After
    public void releaseWindows() {
        FloatingWindowManager.getInstance().release();
    }

    /** The next command sent to the service with this action (others sent meanwhile are skipped). */
    private Intent nextService(String action) {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        throw new AssertionError("the service got no " + action);
    }

    /**
     * Builds MoreActivity, taps the quick translator entry and returns the intent it started, so
     * the caller can build whichever screen that intent targets.
     */
    private Intent openFromMore() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.itemQuickTranslator).performClick();
        return shadowOf(more).getNextStartedActivity();
    }

    /**
     * Scans the views attached through Robolectric's window manager and returns the first one of
     * the given type, or null if none is attached; the tests treat null as meaning that window is
     * gone.
     */
    private static <T extends View> T window(Class<T> type) {
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }

    /**
     * Opens the permission screen with More's intent and taps turn-on; the caller then reads the
     * settings request this causes.
     */
    private QuickTranslatorPermission askForTheOverlayPermission() {
        QuickTranslatorPermission screen = Robolectric.buildActivity(QuickTranslatorPermission.class, openFromMore()).setup().get();
        screen.findViewById(R.id.tvTurnOn).performClick();
        return screen;
    }

    @Test
    public void grantingTheOverlayPermissionTurnsTheQuickTranslatorOn() {
        // a service already running from a start it got without the permission
        ServiceController<QuickTranslatorService> service = Robolectric.buildService(QuickTranslatorService.class,
                new Intent(app, QuickTranslatorService.class).setAction("ACTION_START")).create().startCommand(0, 1);
        QuickTranslatorPermission screen = askForTheOverlayPermission();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals("package:" + app.getPackageName(), request.intent.getDataString());

        // The grant is set before the result is delivered, so the overlay check already passes
        // when the screen handles the result.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals(QuickTranslatorSettingActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The ACTION_START the permission screen sent is fed to the already running service as
        // start id 2, and only after that is the service in the foreground with notification 9900.
        service.withIntent(nextService("ACTION_START")).startCommand(0, 2);
        assertEquals(9900, shadowOf(service.get()).getLastForegroundNotificationId());
        assertTrue(PrefsUtils.getBoolean(ENABLED));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusingTheOverlayPermissionLeavesItOff() {
        QuickTranslatorPermission screen = askForTheOverlayPermission();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // Every activity started must have no component, meaning only implicit intents were sent
        // and no screen of the app was opened.
        for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) {
            // only the system's overlay settings page was opened, not the quick translator's settings
            assertNull(started.getComponent());
        }
        // A refusal must start no service at all.
        assertTrue(shadowOf(app).getAllStartedServices().isEmpty());
        assertFalse(PrefsUtils.getBoolean(ENABLED));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void settingsTurnTheServiceOnWithItsNotificationAndOff() {
        ShadowSettings.setCanDrawOverlays(true);
        QuickTranslatorSettingActivity settings =
                Robolectric.buildActivity(QuickTranslatorSettingActivity.class, openFromMore()).setup().get();
        SwitchCompat toggle = settings.findViewById(R.id.swQuickTranslator);
        // The switch starts unchecked because the setup wrote false to the preference.
        assertFalse(toggle.isChecked());

        toggle.performClick();
        // The first tap queues ACTION_START, and the service is built from that very intent.
        ServiceController<QuickTranslatorService> service =
                Robolectric.buildService(QuickTranslatorService.class, nextService("ACTION_START")).create().startCommand(0, 1);
        ShadowService shadow = shadowOf(service.get());
        assertEquals(9900, shadow.getLastForegroundNotificationId());
        Notification notification = shadow.getLastForegroundNotification();
        assertEquals(QuickTranslatorActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(PrefsUtils.getBoolean(ENABLED));
        // The floating window manager is initialized once the service has started, and the stop
        // below must undo this.
        assertTrue(FloatingWindowManager.getInstance().isInitialized());

        toggle.performClick();
        // The second tap queues ACTION_STOP; after it, the service must leave the foreground and
        // stop itself.
        service.withIntent(nextService("ACTION_STOP")).startCommand(0, 2);
        assertTrue(shadow.isForegroundStopped());
        assertTrue(shadow.isStoppedBySelf());
        assertFalse(PrefsUtils.getBoolean(ENABLED));
        assertFalse(FloatingWindowManager.getInstance().isInitialized());
    }

    @Test
    public void bubbleShowsWhileTheAppIsInTheBackground() throws Exception {
        AppProcess.createProviders();
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<QuickTranslatorService> service = Robolectric.buildService(QuickTranslatorService.class,
                new Intent(app, QuickTranslatorService.class).setAction("ACTION_START")).create().startCommand(0, 1);
        ActivityController<MoreActivity> screen = Robolectric.buildActivity(MoreActivity.class).setup();

        // the process lifecycle stops 700 ms after its last activity pauses
        screen.pause().stop();
        // The main looper clock is moved forward by the full 700 ms; with less time, the
        // background transition would not fire and no ACTION_SHOW_FLOATING_VIEW would be queued
        // yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        service.withIntent(nextService("ACTION_SHOW_FLOATING_VIEW")).startCommand(0, 2);
        assertTrue(window(MiniFloatingView.class) != null);

        // Back in the foreground, the app queues ACTION_HIDE_FLOATING_VIEW, after which no bubble
        // window may remain.
        screen.start();
        service.withIntent(nextService("ACTION_HIDE_FLOATING_VIEW")).startCommand(0, 3);
        assertNull(window(MiniFloatingView.class));
    }

    @Test
    public void aTapOnTheBubbleOpensThePanelWithTheClipboardTranslated() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        LanguageManager.INSTANCE.setLanguage1(new Language("en", "English", "apertium", "en"));
        LanguageManager.INSTANCE.setLanguage2(new Language("es", "Spanish", "apertium", "es"));
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("text", "The house is red."));
        // The service is started directly with the show action, without ACTION_START first.
        ServiceController<QuickTranslatorService> service = Robolectric.buildService(QuickTranslatorService.class,
                new Intent(app, QuickTranslatorService.class).setAction("ACTION_SHOW_FLOATING_VIEW")).create().startCommand(0, 1);

        // A tap on the mini bubble replaces it with the full panel, so exactly one of the two
        // windows is attached.
        window(MiniFloatingView.class).performClick();
        FloatingView panel = window(FloatingView.class);
        assertNull(window(MiniFloatingView.class));
        assertEquals("The house is red.", ((EditText) panel.findViewById(R.id.etSource)).getText().toString());
        EditText target = panel.findViewById(R.id.etTarget);
        // This uses the same polling as the activity test's awaitTranslation: up to 500 rounds of
        // 20 ms each.
        for (int i = 0; i < 500 && target.length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("La casa es roja.", target.getText().toString());

        // The back key collapses the panel back into the bubble instead of closing both windows.
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(window(FloatingView.class));
        assertTrue(window(MiniFloatingView.class) != null);
    }
}
