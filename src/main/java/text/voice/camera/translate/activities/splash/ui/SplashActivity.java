/*
 * Entry screen that decides where the app starts. onCreate calls checkFirstLaunch. When the
 * FirstTimeLaunch preference is true (also its value when unset), the method records today's date
 * and the app version code and opens IntroActivity with no network check. Otherwise
 * Launcher.runIfOnline wraps CompletionCallback in a NetworkRetryCallback, and once AppState
 * reports online the callback reaches openMainActivity. Both open methods call finish after
 * startActivity, so the splash screen is not left on the back stack.
 */
package text.voice.camera.translate.activities.splash.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.util.PrefsUtils;
import com.google.firebase.util.Utils;

import core.AppState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import text.voice.camera.translate.activities.intro.ui.IntroActivity;
import text.voice.camera.translate.activities.main.ui.MainActivity;

public final class SplashActivity extends AppCompatActivity {

    /**
     * This is a single shared instance with no fields, and NetworkRetryCallback also calls it to
     * restart the check after each retry.
     */
    public static final Launcher launcher = new Launcher();

    private final void checkFirstLaunch() {
        // The flag is only read in this class, so this branch runs whenever it is still true or
        // unset.
        if (PrefsUtils.getBoolean("FirstTimeLaunch", true)) {
            PrefsUtils.putString("InitializeDate", Utils.getToday());
            PrefsUtils.putInt("InitializeVersionCode", Utils.getAppVersionCode(this));
            openIntroActivity();
        } else {
            launcher.runIfOnline(this, new CompletionCallback());
        }
    }

    public static final void navigateToMain(SplashActivity activity) {
        activity.openMainActivity();
    }

    private final void openIntroActivity() {
        startActivity(new Intent(this, IntroActivity.class));
        finish();
    }

    private final void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkFirstLaunch();
    }

    public static final class Launcher {
        private Launcher() {
        }

        public final void runIfOnline(Activity activity, Function0<Unit> onCompletion) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(onCompletion, "onCompletion");
            AppState.INSTANCE.checkConnection(new NetworkRetryCallback(onCompletion, activity));
        }
    }

    /**
     * Kotlin Function0 of arity 0, handed to runIfOnline and invoked only after AppState reports
     * the device online.
     */
    final class CompletionCallback extends Lambda implements Function0 {

        CompletionCallback() {
            super(0);
        }

        @Override
        public Object invoke() {
            navigate();
            return Unit.INSTANCE;
        }

        public final void navigate() {
            navigateToMain(SplashActivity.this);
        }
    }
}
