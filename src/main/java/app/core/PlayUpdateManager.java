/*
 * Implements AppUpdateManager. It asks a PlayCoreClient for update info on this app's package
 * name, and starts an update by firing the update's pending intent. startUpdate converts the int
 * type to an UpdateType and wraps the activity in an ActivityStarter. Both ways of starting an
 * update then meet in startUpdateWithLauncher.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;

final class PlayUpdateManager implements AppUpdateManager {

    private final Context context;
    private final PlayCoreClient taskClient;

    PlayUpdateManager(PlayCoreClient client, Context appContext) {
        this.taskClient = client;
        this.context = appContext;
    }

    @Override
    public final Task<AppUpdateInfo> requestAppUpdateInfo() {
        return taskClient.requestUpdateInfo(context.getPackageName());
    }

    @Override
    public final boolean startUpdate(AppUpdateInfo appUpdateInfo, int updateType, Activity activity, int requestCode) throws IntentSender.SendIntentException {
        UpdateType updateTypeWithValue = UpdateType.fromValue(updateType);
        return startUpdateWithLauncher(
                appUpdateInfo,
                new ActivityStarter(activity),
                updateTypeWithValue,
                requestCode);
    }

    public final boolean startUpdateWithLauncher(
            AppUpdateInfo appUpdateInfo,
            com.google.android.play.core.common.IntentSenderForResultStarter activityLauncher,
            UpdateType updateType,
            int requestCode) throws IntentSender.SendIntentException {
        // Returns false and launches nothing when the info does not allow this type, so callers
        // must check the result.
        if (!appUpdateInfo.isUpdateTypeAllowed(updateType)) {
            return false;
        }
        // Sends no fill-in intent, flags or options. The outcome returns to the launcher under
        // requestCode, and a failure to send surfaces as SendIntentException.
        activityLauncher.startIntentSenderForResult(
                appUpdateInfo.getPendingIntent(updateType).getIntentSender(), requestCode, null, 0, 0, 0, null);
        return true;
    }
}
