/*
 * Answers whether the device is online now, through the application's ConnectivityManager. It
 * keeps no state, so each call asks the system again.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import text.voice.camera.translate.common.AppApplication;

/** Whether the device has a network connection now. */
public final class NetworkMonitor {
    public static final NetworkMonitor INSTANCE = new NetworkMonitor();

    private NetworkMonitor() {
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) AppApplication.instance
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
