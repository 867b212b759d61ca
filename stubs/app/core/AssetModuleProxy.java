/* Stand-in for a Play Core internal (com.google.android.play:core, which no registry here serves), with only the
 * members that the app's dead Play Core copies in app/core use; no job reaches it. */
package app.core;

import android.os.IBinder;

/** The asset delivery service in another process, reached through its binder. */
final class AssetModuleProxy implements AssetModuleService {
    private final IBinder binder;

    AssetModuleProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
