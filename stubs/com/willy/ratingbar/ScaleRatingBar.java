package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

/** Stands in for willy's ScaleRatingBar (com.willy.ratingbar): the rating bar of BaseRatingBar. */
public class ScaleRatingBar extends BaseRatingBar {
    /**
     * No scale animation here, unlike the library.
     */
    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
