/* Stand-in for a Play Core internal (com.google.android.play:core, which no registry here serves), with only the
 * members that the app's dead Play Core copies in app/core use; no job reaches it. */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** The local side of a binder interface: a query for its descriptor answers this object. */
public abstract class BinderStub extends Binder implements IInterface {
    protected BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
