/* Stand-in for Play Core's in-app update (com.google.android.play:core, which no registry here serves), under the
 * names the app's copy of PlayUpdateManager uses. There is no Play Store here: it answers "no update available". */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

/** Starts an update flow's intent sender from the activity, for its result. */
final class ActivityStarter implements com.google.android.play.core.common.IntentSenderForResultStarter {
    private final Activity activity;

    ActivityStarter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues,
            int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        activity.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
    }
}
