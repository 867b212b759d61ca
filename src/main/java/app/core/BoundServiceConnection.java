/*
 * Receives binder connection callbacks for RemoteServiceManager and logs each one. It then hands
 * each callback to the manager's post method as a task object, so the connect and disconnect
 * handling runs as posted work and not inside the callback itself.
 */
package app.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class BoundServiceConnection implements ServiceConnection {
    final RemoteServiceManager owner;

    BoundServiceConnection(RemoteServiceManager manager) {
        this.owner = manager;
    }

    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.owner.logger.debug("ServiceConnectionImpl.onServiceConnected(%s)", componentName);
        this.owner.post(new ServiceConnectedTask(this, iBinder));
    }

    public final void onServiceDisconnected(ComponentName componentName) {
        this.owner.logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)", componentName);
        this.owner.post(new ServiceDisconnectedTask(this));
    }
}
