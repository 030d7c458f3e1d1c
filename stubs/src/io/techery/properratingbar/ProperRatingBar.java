/*
 * Stand-in for io.techery:properratingbar's ProperRatingBar (not served): a row of five stars
 * showing a rating of 0 to 5; while the bar is clickable, tapping the n-th star sets the rating
 * to n and tells the listener.
 */
package io.techery.properratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ProperRatingBar extends LinearLayout {
    public interface RatingListener {
        void onRatePicked(ProperRatingBar ratingBar);
    }

    /**
     * Fixed at five stars here; the library takes the count from its prb_totalTicks attribute,
     * which this stub never reads.
     */
    private static final int STARS = 5;
    private int rating;
    private RatingListener listener;

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            ImageView star = new ImageView(context);
            int value = i + 1;
            star.setOnClickListener(v -> {
                if (!isClickable()) return;
                setRating(value);
                if (listener != null) listener.onRatePicked(this);
            });
            addView(star);
        }
        setRating(0);
    }

    public void setRating(int rating) {
        this.rating = rating;
        for (int i = 0; i < STARS; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < rating
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }

    public int getRating() {
        return rating;
    }

    public void setListener(RatingListener listener) {
        this.listener = listener;
    }
}
