/*
 * Static helpers that read the date, the app's package info and the device build fields. Nothing
 * is cached, so each call asks the package manager or a new formatter again.
 */
package com.google.firebase.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The app's own device and version helpers. */
public final class Utils {
    private Utils() {
    }

    /** Today's date, as yyyy-MM-dd. */
    public static String getToday() {
        // Locale.US keeps the digits Western whatever the device locale is. The default time zone
        // decides the day.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // An empty string, never null, when the info or its name is missing.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The maker and model, without the maker twice. */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The check is case-sensitive. For example, maker M with model M1 gives "M1", while maker
        // M with model Z1 gives "M Z1".
        return model.startsWith(manufacturer) ? model : manufacturer + " " + model;
    }

    public static int getAndroidVersionSDK() {
        return Build.VERSION.SDK_INT;
    }

    private static PackageInfo packageInfo(Context context) {
        // Looks up this app's own package with no flags, and turns a lookup failure into null.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
