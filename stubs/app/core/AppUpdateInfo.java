/* Stand-in for Play Core's in-app update (com.google.android.play:core, which no registry here serves), under the
 * names the app's copy of PlayUpdateManager uses. There is no Play Store here: it answers "no update available". */
package app.core;

import android.app.PendingIntent;

public class AppUpdateInfo {
    /** UpdateAvailability values */
    public static final int UNKNOWN = 0;
    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;

    private final String packageName;
    private final int availableVersionCode;
    private final int updateAvailability;
    private final PendingIntent immediateUpdateIntent;
    private final PendingIntent flexibleUpdateIntent;

    AppUpdateInfo(String packageName, int availableVersionCode, int updateAvailability,
            PendingIntent immediateUpdateIntent, PendingIntent flexibleUpdateIntent) {
        this.packageName = packageName;
        this.availableVersionCode = availableVersionCode;
        this.updateAvailability = updateAvailability;
        this.immediateUpdateIntent = immediateUpdateIntent;
        this.flexibleUpdateIntent = flexibleUpdateIntent;
    }

    public String packageName() {
        return packageName;
    }

    public int availableVersionCode() {
        return availableVersionCode;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    /** An update type is allowed when the store gave a flow for it. */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return isUpdateTypeAllowed(UpdateType.fromValue(appUpdateType));
    }

    public boolean isUpdateTypeAllowed(UpdateType updateType) {
        return getPendingIntent(updateType) != null;
    }

    PendingIntent getPendingIntent(UpdateType updateType) {
        if (updateType.appUpdateType() == UpdateType.IMMEDIATE) {
            return immediateUpdateIntent;
        }
        if (updateType.appUpdateType() == UpdateType.FLEXIBLE) {
            return flexibleUpdateIntent;
        }
        return null;
    }
}
