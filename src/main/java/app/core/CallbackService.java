/*
 * Binder interface with one call that passes a string, a Bundle and a PlayServiceCallback.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;

public interface CallbackService extends IInterface {
    void notifyCallback(String str, Bundle bundle, PlayServiceCallback remoteCallback);
}
