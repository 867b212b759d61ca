/* Stand-in for a Play Core internal (com.google.android.play:core, which no registry here serves), with only the
 * members that the app's dead Play Core copies in app/core use; no job reaches it. */
package app.core;

/** Forgets the service that the connection has lost. */
final class ServiceDisconnectedTask implements Runnable {
    private final BoundServiceConnection connection;

    ServiceDisconnectedTask(BoundServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        connection.owner.service = null;
    }
}
