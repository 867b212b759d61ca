/* Stand-in for a Play Core internal (com.google.android.play:core, which no registry here serves), with only the
 * members that the app's dead Play Core copies in app/core use; no job reaches it. */
package app.core;

import android.util.Log;

/** Play Core's log: formatted messages to logcat. */
final class PlayCoreLogger {
    private final String tag;

    PlayCoreLogger(String tag) {
        this.tag = tag;
    }

    void debug(String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    void error(Throwable error, String format, Object... args) {
        Log.e(tag, String.format(format, args), error);
    }
}
