/*
 * Scrolling-view behavior that measures a match_parent child under an AppBarLayout to an exact
 * height. The height includes the app bar's scroll range, so the child still fills the parent once
 * the bar scrolls away. If any precondition fails, it returns false and CoordinatorLayout measures
 * the child the default way.
 */
package text.voice.camera.translate.modules.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

import androidx.core.view.ViewCompat;

public class FixedHeightScrollingViewBehavior extends com.google.android.material.appbar.AppBarLayout.ScrollingViewBehavior {
    public FixedHeightScrollingViewBehavior() {
        super();
    }

    public FixedHeightScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the first AppBarLayout among the dependencies, or null if there is none.
     */
    private static AppBarLayout findAppBarLayout(List<View> list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            View view = (View) list.get(i);
            if (view instanceof AppBarLayout) {
                return (AppBarLayout) view;
            }
        }
        return null;
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // -1 is MATCH_PARENT; children with any other height keep the default measurement.
        if (child.getLayoutParams().height != -1) {
            return false;
        }
        List<View> dependencies = parent.getDependencies(child);
        if (dependencies.isEmpty()) {
            return false;
        }
        AppBarLayout appBarLayout = findAppBarLayout(dependencies);
        if (appBarLayout == null || !ViewCompat.isLaidOut(appBarLayout)) {
            return false;
        }
        // Copies fitsSystemWindows from the app bar so the child handles window insets the same
        // way.
        if (ViewCompat.getFitsSystemWindows(appBarLayout)) {
            ViewCompat.setFitsSystemWindows(child, true);
        }
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        // Height below the app bar plus as much of its scroll range as fits
        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, View.MeasureSpec.makeMeasureSpec((parent.getHeight() - appBarLayout.getMeasuredHeight()) + Math.min(totalScrollRange, parent.getHeight() - heightUsed), View.MeasureSpec.EXACTLY), heightUsed);
        return true;
    }
}
