package com.google.firebase.util;

import android.view.View;
import android.view.Window;

public final class WindowUtils {
    private WindowUtils() {
    }

    /** Lays the window's content out under the status and navigation bars. */
    public static void setLayoutFullscreen(Window window) {
        // Layout flags only: the bars stay visible and draw over the content, which must pad
        // itself for them.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }
}
