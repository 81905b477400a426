/*
 * Builds five 36 dp star images and gives each a click that rates up to its own position.
 * setRatingStar lights that many stars and tells the listener. When the bar is attached, the stars
 * pop in one at a time: playNextAnimation animates the star at animatingStar, and advance moves
 * that index on.
 */
package com.dalrario.kwik.experiment.rating;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalrario.kwik.R;

import app.rating.RatingAnimatorListener;
import app.util.DensityUtils;

/**
 * Five stars in a row; a tap on a star rates that many stars and lights them.
 */
public class RatingBar extends LinearLayout {
    public static final int STAR_COUNT = 5;

    public final ImageView[] stars = new ImageView[STAR_COUNT];
    public int ratingStar;
    /**
     * Index of the star being popped; at STAR_COUNT the sequence is done.
     */
    public int animatingStar;
    public RatingAnimatorListener animatorListener;
    public OnRatingListener onRatingListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = DensityUtils.dpToPx(36);
        for (int i = 0; i < STAR_COUNT; i++) {
            // Copied into a final local so each click passes its own count, from 1 to 5.
            final int star = i + 1;
            ImageView view = new ImageView(context);
            view.setImageResource(R.drawable.ic_rating_star_normal);
            view.setOnClickListener(v -> setRatingStar(star));
            addView(view, new LayoutParams(size, size));
            stars[i] = view;
        }
    }

    /**
     * Stars with index below star light up; 3 lights indices 0, 1 and 2, 0 lights none, and any
     * value above 5 lights all. The listener is told on every call, even when the value has not
     * changed.
     */
    public void setRatingStar(int star) {
        ratingStar = star;
        for (int i = 0; i < STAR_COUNT; i++) {
            stars[i].setImageResource(i < star ? R.drawable.ic_rating_star_selected : R.drawable.ic_rating_star_normal);
        }
        if (onRatingListener != null) {
            onRatingListener.onRating(star);
        }
    }

    /**
     * Pops the stars one after another when the bar is shown.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The index starts at 0 on each attach, so the sequence replays every time the bar is
        // shown again.
        animatingStar = 0;
        animatorListener = new RatingAnimatorListener(this);
        playNextAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Checked because the index reaches STAR_COUNT once every star has popped.
        if (animatingStar < STAR_COUNT) {
            stars[animatingStar].animate().cancel();
        }
        super.onDetachedFromWindow();
    }

    public void playNextAnimation() {
        if (animatingStar >= STAR_COUNT) {
            return;
        }
        // Each star starts at 0.6 scale and grows to full size over 150 ms.
        ImageView star = stars[animatingStar];
        star.setScaleX(0.6f);
        star.setScaleY(0.6f);
        star.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).setListener(animatorListener).start();
    }

    /**
     * Only moves the index on; the next pop needs another call to playNextAnimation.
     */
    public static void advance(RatingBar ratingBar) {
        ratingBar.animatingStar++;
    }

    public int getRatingStar() {
        return ratingStar;
    }

    public void setOnRatingListener(OnRatingListener listener) {
        onRatingListener = listener;
    }

    public interface OnRatingListener {
        void onRating(int star);
    }
}
