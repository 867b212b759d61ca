/* Stand-in for Play Core's in-app update (com.google.android.play:core, which no registry here serves), under the
 * names the app's copy of PlayUpdateManager uses. There is no Play Store here: it answers "no update available". */
package app.core;

import android.content.Context;

/** The install-state listener registry the update manager builds; no listener is registered here. */
final class PlayCoreHelper {
    private final Context context;

    PlayCoreHelper(Context context) {
        this.context = context;
    }
}
