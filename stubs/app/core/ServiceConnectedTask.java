/* Stand-in for a Play Core internal (com.google.android.play:core, which no registry here serves), with only the
 * members that the app's dead Play Core copies in app/core use; no job reaches it. */
package app.core;

import android.os.IBinder;

/** Keeps the service that the connection has just bound. */
final class ServiceConnectedTask implements Runnable {
    private final BoundServiceConnection connection;
    private final IBinder binder;

    ServiceConnectedTask(BoundServiceConnection connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public void run() {
        // For a binder from another process, queryLocalInterface gives null, so service stays
        // null. Play Core instead wraps such a binder in a proxy.
        connection.owner.service = (UpdateService) binder.queryLocalInterface("com.google.android.play.core.appupdate.protocol.IAppUpdateService");
    }
}
