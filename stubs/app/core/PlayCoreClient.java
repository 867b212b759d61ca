/* Stand-in for Play Core's in-app update (com.google.android.play:core, which no registry here serves), under the
 * names the app's copy of PlayUpdateManager uses. There is no Play Store here: it answers "no update available". */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The Play Store side of the update check. */
final class PlayCoreClient {
    static final PlayCoreLogger logger = new PlayCoreLogger("PlayCore");
    private final Context context;
    final RemoteServiceManager serviceClient = new RemoteServiceManager();
    final String sessionId;

    PlayCoreClient(Context context) {
        this.context = context;
        this.sessionId = context.getPackageName();
    }

    /** What an update info request tells the store: the package asked about. */
    static Bundle updateInfoParams(PlayCoreClient client, String packageName) {
        Bundle params = new Bundle();
        params.putString("package.name", packageName);
        return params;
    }

    /** The store holds no version newer than the installed one: no update available, no update flow. */
    Task<AppUpdateInfo> requestUpdateInfo(String packageName) {
        int installedVersion = 0;
        try {
            installedVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // not installed: the store still has nothing newer to offer
        }
        Task2<AppUpdateInfo> task = new Task2<>();
        task.setResult(new AppUpdateInfo(packageName, installedVersion, AppUpdateInfo.UPDATE_NOT_AVAILABLE, null, null));
        return task;
    }
}
