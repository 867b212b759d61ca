/*
 * Reads screen metrics from a Context's resources and keeps no state.
 */
package com.google.firebase.util;

import android.content.Context;

public final class SystemUtils {
    private SystemUtils() {
    }

    /** The screen's height in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
