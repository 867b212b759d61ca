package app.core;

import android.content.Context;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** The app's name for LocalBroadcastManager: one instance for the whole app. */
public final class BroadcastSender {
    private BroadcastSender() {
    }

    public static LocalBroadcastManager getInstance(Context context) {
        return LocalBroadcastManager.getInstance(context);
    }
}
