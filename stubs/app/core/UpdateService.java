/* Stand-in for a Play Core internal (com.google.android.play:core, which no registry here serves), with only the
 * members that the app's dead Play Core copies in app/core use; no job reaches it. */
package app.core;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/** The Play Store's in-app update service, as a binder interface. */
interface UpdateService extends IInterface {
    void requestUpdateInfo(String sessionId, Bundle params, InstallRequestCallback callback) throws RemoteException;
}
