/*
 * Contract for anything that shows a drawable: set its padding and drawable, and report whether it
 * is visible.
 */
package app.core;

import android.graphics.drawable.Drawable;

public interface DrawableHost {
    void setPadding(int left, int top, int right, int bottom);

    void setDrawable(Drawable drawable);

    boolean isVisible();
}
