package com.wj.fanxianbaouser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wj.fanxianbaouser.R;

/**
 * A row of five stars, the first ones filled.
 */
public class RatingBarView extends LinearLayout {

    private static final int STAR_COUNT = 5;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            star.setImageResource(R.drawable.star_empty);
            addView(star);
        }
    }

    /**
     * Fills the first count stars, count clamped to 0..5. half is the caller's "half star" flag;
     * no half star is drawn, so it is ignored.
     */
    public void setStar(int count, boolean half) {
        count = Math.max(0, Math.min(STAR_COUNT, count));
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = (ImageView) getChildAt(i);
            star.setImageResource(i < count ? R.drawable.star_full : R.drawable.star_empty);
        }
    }
}
