/* Stand-in for Firebase Crashlytics' Logger (com.google.firebase:firebase-crashlytics, which no registry here
 * serves), under the name BreadcrumbEventListener uses: one shared logger that writes to logcat. */
package app.core;

import android.util.Log;

public final class SdkLogger {
    private static final SdkLogger INSTANCE = new SdkLogger();

    private SdkLogger() {
    }

    public static SdkLogger getInstance() {
        return INSTANCE;
    }

    public void log(String text) {
        Log.d("FirebaseCrashlytics", text);
    }
}
