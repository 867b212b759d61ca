/* Stand-in for Play Core's in-app update (com.google.android.play:core, which no registry here serves), under the
 * names the app's copy of PlayUpdateManager uses. There is no Play Store here: it answers "no update available". */
package app.core;

/** AppUpdateOptions: the update type asked for (AppUpdateType FLEXIBLE 0, IMMEDIATE 1). */
public final class UpdateType {
    public static final int FLEXIBLE = 0;
    public static final int IMMEDIATE = 1;

    private final int appUpdateType;

    private UpdateType(int appUpdateType) {
        this.appUpdateType = appUpdateType;
    }

    public static UpdateType fromValue(int appUpdateType) {
        return new UpdateType(appUpdateType);
    }

    public int appUpdateType() {
        return appUpdateType;
    }
}
