/*
 * Unlike the library, which reads the star count, rating and step size from its srb_ XML
 * attributes, this stub ignores attrs and always shows five stars that are set only by tapping
 * whole stars.
 */
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Stands in for willy's rating bar (com.willy.ratingbar 2.x, not served by any registry): a row of
 * five stars; tapping the n-th star sets the rating to n, fills the stars up to it and tells the
 * OnRatingChangeListener (fromUser true).
 */
public class BaseRatingBar extends LinearLayout {
    private static final int NUM_STARS = 5;
    private static final int FILLED = 0xFFFFB300;
    private static final int EMPTY = 0xFFBDBDBD;

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private OnRatingChangeListener listener;
    private float rating;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < NUM_STARS; i++) {
            final int stars = i + 1;
            ImageView star = new ImageView(context);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    rate(stars);
                }
            });
            addView(star, new LayoutParams(size, size));
        }
        showRating();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private void rate(float stars) {
        rating = stars;
        showRating();
        if (listener != null) {
            listener.onRatingChange(this, rating, true);
        }
    }

    private void showRating() {
        for (int i = 0; i < getChildCount(); i++) {
            // Each star is a plain coloured oval rather than the library's star drawables.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i < rating ? FILLED : EMPTY);
            ((ImageView) getChildAt(i)).setImageDrawable(dot);
        }
    }
}
