/*
 * Declares notifications for lifecycle, progress, status, errors and Bundle-carrying results and
 * messages; extending IInterface means implementations must also provide asBinder.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface ServiceCallback extends IInterface {
    void onBatch(List<Bundle> bundles);

    void onCreate(Bundle bundle);

    void onDestroy(Bundle bundle);

    void onError(int code);

    void onEvent(Bundle bundle, Bundle extras);

    void onMessage(Bundle bundle, Bundle extras);

    void onResult(Bundle bundle, Bundle extras);

    void onStatus(int status);

    void onProgress(int progress, Bundle bundle);

    void onUpdate(Bundle bundle);

    void onStart();

    void onFinish(Bundle bundle);

    void onStop();
}
