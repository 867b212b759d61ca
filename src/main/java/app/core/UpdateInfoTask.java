/*
 * Task that asks the Play Core service for update info on one package, using the owner's session
 * id and parameters built for that package. The reply goes to an InstallRequestCallback. A
 * RemoteException is logged and reported on the callback holder.
 */
package app.core;

import android.os.RemoteException;

final class UpdateInfoTask
    extends CallbackTask
{
    final PlayCoreClient owner;
    final String packageName;
    final TaskResultHolder callback;

    UpdateInfoTask(final PlayCoreClient owner, final TaskResultHolder tCallback, final String packageName, final TaskResultHolder callback) {
        super(tCallback);
        this.owner = owner;
        this.packageName = packageName;
        this.callback = callback;
    }

    @Override
    protected final void run() {
        try {
            this.owner.serviceClient.getService()
                    .requestUpdateInfo(this.owner.sessionId,
                            PlayCoreClient.updateInfoParams(this.owner, this.packageName),
                            new InstallRequestCallback(this.owner, this.callback, this.packageName));
        }
        catch (RemoteException e) {
            PlayCoreClient.logger.error(e, "requestUpdateInfo(%s)", new Object[] { this.packageName });
            // The exception is wrapped in a RuntimeException so that the waiting holder completes
            // with a failure.
            this.callback.setException(new RuntimeException(e));
        }
    }
}
