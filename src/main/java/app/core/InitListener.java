/*
 * Receives AdConfigManager's fetch result for AdManager.init. On success it rebuilds the ad
 * sessions only when the config was updated, then always passes the manager to the caller's
 * InitCallback. On failure it schedules a RetryRunnable that calls init again after 2 seconds.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.os.Handler;

public final class InitListener implements AdConfigManager.ConfigCallback {
    final AdManager adManager;

    final Context context;

    final AdManager.InitCallback callback;

    @Override
    public void onFailure(AdConfigManager sender, Exception e) {
        Intrinsics.checkNotNullParameter(sender, "sender");
        Intrinsics.checkNotNullParameter(e, "e");
        // The callback is not invoked on failure, so the caller hears nothing until a retry
        // succeeds; the Handler binds to the current thread's Looper.
        new Handler().postDelayed(new RetryRunnable(this), 2000L);
    }

    @Override
    public void onUpdated(AdConfigManager sender, boolean updated) {
        Intrinsics.checkNotNullParameter(sender, "sender");
        if (updated) {
            AdManager.initSessions(this.adManager, this.context);
        }

        this.callback.onInitialized(this.adManager);
    }

    InitListener(AdManager adManager, Context context, AdManager.InitCallback callback) {
        this.adManager = adManager;
        this.context = context;
        this.callback = callback;
    }
}
