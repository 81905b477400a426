/*
 * Contract for mixing two packed int colors by a float ratio.
 */
package app.draw.stroke.decor;

import app.effects.particles.RunnableCallable;

public interface Interpolator2 extends RunnableCallable {

    int interpolate(int aColor, int bColor, float ratio);
}
