package app.core;

import android.content.Context;
import android.provider.Settings;

/**
 * The ad manager's event tracker: AnalyticsTracker for this device.
 */
public class Tracker extends AnalyticsTracker {
    public Tracker(Context context) {
        // ANDROID_ID identifies the device for this app's signing key and user.
        super(context, Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
