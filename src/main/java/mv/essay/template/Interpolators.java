/*
 * Holds one shared instance of each interpolator that templates can name, so
 * TemplateRenderer.interpolatorFor returns the same objects instead of allocating new ones per
 * lookup.
 */
package mv.essay.template;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public final class Interpolators {
    /**
     * Comes from AndroidX rather than the framework animation package, unlike the other four.
     */
    public static final Interpolator FAST_OUT_SLOW_IN = new FastOutSlowInInterpolator();
    public static final Interpolator ACCELERATE_DECELERATE = new AccelerateDecelerateInterpolator();
    public static final Interpolator ACCELERATE = new AccelerateInterpolator();
    public static final Interpolator DECELERATE = new DecelerateInterpolator();
    public static final Interpolator LINEAR = new LinearInterpolator();
}
