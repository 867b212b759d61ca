/*
 * Drives the app's launch through Robolectric activities against the local API server. Each test
 * sets the FirstTimeLaunch preference before building SplashActivity, because that flag decides
 * whether the splash opens IntroActivity or goes straight to MainActivity. A disconnected network
 * makes the splash show a retry dialog instead of moving on. The setup clears the EngineManager
 * singleton so every test starts with no engine loaded. nextStarted polls the main looper because
 * engine loading answers later on it, and findText walks a view tree to find a label.
 */
package text.voice.camera.translate.activities.splash.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.util.PrefsUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.core.EngineManager;
import text.voice.camera.translate.activities.intro.ui.IntroActivity;
import text.voice.camera.translate.activities.main.ui.MainActivity;
import text.voice.camera.translate.api.ApiServer;
import translateallpro.translate.translator.com.R;

/** The app's start from the launcher SplashActivity, against the API server of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** A process that has loaded no engine yet. */
    @Before
    public void freshStart() throws Exception {
        // The first url() call starts the server; later calls reuse it, so each test only rewrites
        // the base-URL preference.
        ApiServer.pointAppAt(ApiServer.url());
        // Reflection resets both singleton fields, giving engines an empty list and selected a
        // null, so an engine loaded by an earlier test cannot let the splash skip loading.
        for (String name : new String[] {"engines", "selected"}) {
            Field field = EngineManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(EngineManager.instance, name.equals("engines") ? new ArrayList<>() : null);
        }
    }

    /** Runs the main looper until the activity has started another one. */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        // Up to 1000 rounds of 20 ms, about 20 seconds plus looper work, before giving up with
        // null; callers then fail on getComponent().
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            // The sleep gives background work time to post its result to the main looper before
            // the next idle round.
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the string exactly;
     * contentEquals compares content, so styled text matches too, and it returns null if nothing
     * matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void firstLaunchShowsTheIntroAndStartOpensTheMainScreenOnce() throws Exception {
        // True routes the splash to the intro.
        PrefsUtils.putBoolean("FirstTimeLaunch", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Read without idling: the splash has already started the intro by the end of setup().
        Intent intro = shadowOf(splash).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());

        // The intro is built from the splash's own intent, as the system would start it.
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        // Three pages, with one dot view for each page.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.vpIntro)).getAdapter().getCount());
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.llDots)).getChildCount());
        View start = activity.findViewById(R.id.btnStart);
        ((ViewPager) activity.findViewById(R.id.vpIntro)).setCurrentItem(2);
        // The start button is checked only after moving to the last page, index 2.
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        // nextStarted is needed here because the main screen may be started from a posted task
        // rather than inside the click.
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // The default passed is true, so reading false proves the click wrote the flag. A later
        // launch then skips the intro.
        assertFalse(PrefsUtils.getBoolean("FirstTimeLaunch", true));
    }

    @Test
    public void laterLaunchOpensTheMainScreenWithTheServersEngine() throws Exception {
        // False sends the splash straight to loading engines and then to the main screen.
        PrefsUtils.putBoolean("FirstTimeLaunch", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        // The selected engine comes from the server's engine list, which the setup had emptied.
        assertEquals("apertium", EngineManager.instance.getSelectedEngine().getCode());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineTheRetryDialogShowsAndTryAgainGoesOnOnceOnline() throws Exception {
        PrefsUtils.putBoolean("FirstTimeLaunch", false);
        // The current online NetworkInfo is saved so it can be put back before retrying.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling lets the splash's connectivity check run and show its dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View window = dialog.getWindow().getDecorView();
        assertTrue(findText(window, "Opps") != null);
        // While offline, the splash starts nothing.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Connectivity is restored before the click so the retry sees a network.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        findText(window, "Try again").performClick();
        // Advancing the clock by one second runs any delayed tasks the retry posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
