/* Stand-in for Play Core's in-app update (com.google.android.play:core, which no registry here serves), under the
 * names the app's copy of PlayUpdateManager uses. There is no Play Store here: it answers "no update available". */
package app.core;

import android.app.Activity;
import android.content.IntentSender;

public interface AppUpdateManager {
    Task<AppUpdateInfo> requestAppUpdateInfo();

    /** startUpdateFlowForResult(info, appUpdateType, activity, requestCode) */
    boolean startUpdate(AppUpdateInfo appUpdateInfo, int updateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException;
}
