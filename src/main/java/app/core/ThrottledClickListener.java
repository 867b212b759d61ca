package app.core;

import android.os.SystemClock;
import android.view.View;

/** Passes on one click, then ignores further clicks for half a second. */
public abstract class ThrottledClickListener implements View.OnClickListener {
    private static final long INTERVAL_MS = 500;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Zero means no click yet. Ignored clicks do not restart the wait, so with clicks at 0,
        // 300 and 500 ms, the one at 500 passes.
        if (lastClickTime != 0 && now - lastClickTime < INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);
}
