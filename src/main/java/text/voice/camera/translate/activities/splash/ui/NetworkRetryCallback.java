/*
 * Handles the result of an AppState connection check, and either continues the launch or holds the
 * user on an offline dialog. If the activity is finishing or destroyed, nothing happens. If
 * AppState reports online, onCompletion runs. Otherwise a non-cancelable dialog offers a "Try
 * again" button. That button waits one second on the main looper and then calls
 * SplashActivity.launcher.runIfOnline with the same activity and onCompletion, which starts a
 * fresh check with a new instance of this callback. The loop repeats until the device is online or
 * the activity goes away.
 */
package text.voice.camera.translate.activities.splash.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import core.AppState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;

public final class NetworkRetryCallback implements AppState.Callback {

    final Function0 onCompletion;
    final Activity activity;

    NetworkRetryCallback(Function0 onCompletion, Activity activity) {
        this.onCompletion = onCompletion;
        this.activity = activity;
    }

    @Override
    public void onChecked() {
        // A finishing or destroyed activity (left, or recreated) ends the chain silently, and
        // onCompletion is never called.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (AppState.INSTANCE.isOnline()) {
            onCompletion.invoke();
        } else {
            MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.getDEFAULT_BEHAVIOR());
            dialog.title(null, "Opps");
            dialog.message(null, "Please check your network connection and try again!", null);
            // Back presses and outside taps cannot close the dialog, so the retry button is the
            // only way forward from here.
            dialog.setCancelable(false);

            // This is a Kotlin Function1 of arity 1, because the dialog passes itself as the
            // single argument to the button callback.
            final class RetryAction extends Lambda implements Function1 {
                RetryAction() {
                    super(1);
                }

                @Override
                public Object invoke(Object dialogObject) {
                    this.retry((MaterialDialog) dialogObject);
                    return Unit.INSTANCE;
                }

                // Runs the connection check again after a short delay.
                void retry(MaterialDialog it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                        public final void run() {
                            // Each retry reuses the enclosing callback's activity and
                            // onCompletion, so the same target runs once the check finally
                            // succeeds.
                            SplashActivity.launcher.runIfOnline(activity, onCompletion);
                        }
                    }, 1000L);
                }
            }

            dialog.positiveButton(null, "Try again", new RetryAction());
            dialog.show();
        }
    }
}
