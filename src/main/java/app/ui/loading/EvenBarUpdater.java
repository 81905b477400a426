package app.ui.loading;

import android.animation.ValueAnimator;

public class EvenBarUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final BarLoadingDrawable drawable;

    public EvenBarUpdater(BarLoadingDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        for (int idx = 0; idx < drawable.pattern.length; idx ++) {
            // Bars go in pairs: indices 0-1, 4-5, 8-9 and so on take this animator. Bars 6 units
            // or taller skip it.
            if ((idx / 2) % 2 == 0) {
                if (drawable.pattern[idx] >= 6) {
                    continue;
                }
                // One animator value scales every matching bar.
                drawable.scales[idx] = (float) animation.getAnimatedValue();
                drawable.invalidate();
            }
        }
    }
}
