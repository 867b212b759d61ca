package app.core;

import android.view.View;
import androidx.core.view.ViewCompat;

/** The app's name for ViewCompat. */
public final class ViewHelper {
    private ViewHelper() {
    }

    public static boolean isLaidOut(View view) {
        return ViewCompat.isLaidOut(view);
    }

    public static boolean getFitsSystemWindows(View view) {
        return ViewCompat.getFitsSystemWindows(view);
    }

    public static void setFitsSystemWindows(View view, boolean fitSystemWindows) {
        ViewCompat.setFitsSystemWindows(view, fitSystemWindows);
    }
}
