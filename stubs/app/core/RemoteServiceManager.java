/* Stand-in for a Play Core internal (com.google.android.play:core, which no registry here serves), with only the
 * members that the app's dead Play Core copies in app/core use; no job reaches it. */
package app.core;

import android.os.Handler;
import android.os.Looper;

/** The bound Play Store service and the queue of tasks that use it. */
final class RemoteServiceManager {
    final PlayCoreLogger logger = new PlayCoreLogger("PlayCore");
    private final Handler handler = new Handler(Looper.getMainLooper());
    UpdateService service;

    void post(Runnable task) {
        handler.post(task);
    }

    UpdateService getService() {
        return service;
    }
}
