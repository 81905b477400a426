/*
 * Listener for the shrinking animator: scales bars in odd pairs (indices 2-3, 6-7, and so on) plus
 * every bar 6 units or taller, which EvenBarUpdater skips, then redraws.
 */
package app.ui.loading;

import android.animation.ValueAnimator;

public class OddBarUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final BarLoadingDrawable drawable;

    public OddBarUpdater(BarLoadingDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        for (int idx = 0; idx < drawable.pattern.length; idx ++) {
            if ((idx / 2) % 2 == 1 || drawable.pattern[idx] >= 6) {
                drawable.scales[idx] = (float) animation.getAnimatedValue();
                drawable.invalidate();
            }
        }
    }
}
