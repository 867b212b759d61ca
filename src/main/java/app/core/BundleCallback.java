/*
 * Binder interface that registers ResultListeners and delivers a Bundle result to one of them.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;

public interface BundleCallback extends IInterface {
    void addCallback(ResultListener callback);

    void onResult(Bundle bundle, ResultListener callback);
}
