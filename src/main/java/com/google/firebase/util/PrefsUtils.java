/*
 * Static wrappers around one private SharedPreferences file named app_prefs. initPrefsIfNeed has
 * to run before any getter or setter, because they all use the static prefs field directly. Writes
 * use apply, so the in-memory values change at once and reach disk asynchronously.
 */
package com.google.firebase.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings, in one SharedPreferences file opened at start by initPrefsIfNeed. */
public final class PrefsUtils {
    /**
     * Null until initPrefsIfNeed runs. It is opened from the application context, so no activity
     * is held.
     */
    private static SharedPreferences prefs;

    private PrefsUtils() {
    }

    /**
     * Repeated calls keep the first instance.
     */
    public static void initPrefsIfNeed(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        }
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
