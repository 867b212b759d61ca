/*
 * Binder interface that reports a result as a Bundle through a success or failure call.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;

public interface PlayServiceCallback extends IInterface  {
    void onFailure(Bundle bundle);

    void onSuccess(Bundle bundle);
}
