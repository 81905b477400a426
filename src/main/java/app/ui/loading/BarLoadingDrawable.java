/*
 * Draws a row of rounded vertical bars whose resting heights come from a pattern, and animates
 * them as a loading indicator. start builds two repeating animators played together; their
 * listeners write each frame's value into scales and call invalidate, and draw stretches each bar
 * vertically about the middle line. stop ends them and puts every scale back to 1.
 */
package app.ui.loading;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import app.util.DensityUtils;

import java.util.Arrays;

/**
 * 柱状加载动画
 */
public class BarLoadingDrawable extends Drawable implements Animatable {
    /**
     * Bar heights in BAR_UNIT steps; 9 is the tallest, matching the 9 units of TOTAL_HEIGHT.
     */
    public static final int[] PATTERN_FULL = {2, 3, 5, 4, 2, 1, 2, 3, 6, 9, 8, 5, 3, 2};
    public static final int[] PATTERN_LEFT = {1, 4, 6, 3, 4, 5, 7, 5, 4, 3, 2};
    public static final int[] PATTERN_RIGHT = {1, 3, 4, 5, 4, 7, 6, 4, 3, 2};

    public static final int BAR_WIDTH = DensityUtils.dpToPx(2f);
    public static final int BAR_GAP = DensityUtils.dpToPx(2f);
    public static final int BAR_UNIT = DensityUtils.dpToPx(2.5f);
    public static final int TOTAL_HEIGHT = BAR_UNIT * 9;

    public final RectF barRect = new RectF();
    public Paint paint;
    public int[] pattern;
    public float[] scales;
    public AnimatorSet animators;

    public BarLoadingDrawable() {
        this(0);
    }

    /**
     * Style 1 appends the left pattern (25 bars), style 2 appends the left and right patterns (35
     * bars); any other value uses the 14-bar full pattern.
     */
    public BarLoadingDrawable(int style) {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        switch (style) {
            case 1:
                pattern = concatArrays(PATTERN_FULL, PATTERN_LEFT);
                break;
            case 2:
                pattern = concatArrays(PATTERN_FULL, PATTERN_LEFT, PATTERN_RIGHT);
                break;
            default:
                pattern = PATTERN_FULL;
                break;
        }
        scales = new float[pattern.length];
        animators = new AnimatorSet();
        resetScales();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * 整个图形的高度
     */
    public int getTotalHeight() {
        return TOTAL_HEIGHT;
    }

    public int getBarsWidth() {
        // n bars with n-1 gaps between them; for the full pattern, 14 widths and 13 gaps.
        return pattern.length * BAR_WIDTH + (pattern.length - 1) * BAR_GAP;
    }

    public void endAnimators(boolean reset) {
        animators.end();
        animators.removeAllListeners();
        if (reset) {
            // With reset, every bar returns to its pattern height and the change is redrawn.
            reset();
            invalidate();
        }
    }

    public final int[] concatArrays(int[] array, int[]... others) {
        int totalLength = array.length;
        for (int[] other : others) {
            totalLength += other.length;
        }
        // Example: {2, 3} with {1} yields {2, 3, 1}; arrays are appended in argument order.
        int[] result = Arrays.copyOf(array, totalLength);
        int offset = array.length;
        for (int[] other : others) {
            System.arraycopy(other, 0, result, offset, other.length);
            offset += other.length;
        }
        return result;
    }

    public final void resetScales() {
        for (int idx = 0; idx < pattern.length; idx ++) {
            scales[idx] = 1f;
        }
        invalidate();
    }

    public void createAnimators() {
        ValueAnimator scaleUp = createBarAnimator(true);
        scaleUp.addUpdateListener(new EvenBarUpdater(this));
        scaleUp.setRepeatCount(ValueAnimator.INFINITE);
        ValueAnimator scaleDown = createBarAnimator(false);
        scaleDown.addUpdateListener(new OddBarUpdater(this));
        scaleDown.setRepeatCount(ValueAnimator.INFINITE);
        animators.setDuration(1000);
        // setDuration on the set applies 1000 ms to each child, so each cycle of both animators
        // lasts one second.
        animators.playTogether(scaleDown, scaleUp);
    }

    public final ValueAnimator createBarAnimator(boolean inhale) {
        // Runs 1 to 1.5 to 1 or 1 to 0.5 to 1, so every cycle ends at the resting height.
        return ValueAnimator.ofFloat(1f, inhale ? 1.5f : 0.5f, 1f);
    }

    @Override
    public void draw(Canvas canvas) {
        // The tallest resting bar is 9 units, and the bars that grow are under 6 units and reach
        // at most 7.5, so bars stay inside TOTAL_HEIGHT.
        float centerY = TOTAL_HEIGHT / 2;
        for (int idx = 0; idx < pattern.length; idx ++) {
            canvas.save();
            float centerX = BAR_WIDTH / 2f + (BAR_WIDTH + BAR_GAP) * idx;
            canvas.translate(centerX, centerY);
            canvas.scale(1, scales[idx]);
            // The rect is centred on the origin, so the y scale grows or shrinks the bar evenly up
            // and down.
            barRect.set(-BAR_WIDTH / 2, -pattern[idx] * BAR_UNIT / 2,
                    BAR_WIDTH / 2, pattern[idx] * BAR_UNIT / 2);
            canvas.drawRoundRect(barRect, 10, 10, paint);
            canvas.restore();
        }
    }

    public void invalidate() {
        invalidateSelf();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Drawable.setBounds only calls onBoundsChange when the bounds differ, so this second call
        // with the same size ends the cycle.
        setBounds(0, 0, getBarsWidth(), getTotalHeight());
    }

    public void reset() {
        resetScales();
    }

    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void start() {
        if (animators.isRunning()) {
            animators.end();
            animators.removeAllListeners();
        }
        createAnimators();
        animators.start();
    }

    public void stop() {
        endAnimators(true);
    }

    public boolean isRunning() {
        return animators.isRunning();
    }
}
