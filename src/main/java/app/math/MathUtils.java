/*
 * Linear interpolation from from (t = 0) to to (t = 1). The int form rounds, so lerp(0, 3, 0.5f)
 * is 2.
 */
package app.math;

public final class MathUtils {
  public static float lerp(float from, float to, double t) {
    return (float) (from + (to - from) * t);
  }

  public static int lerp(int from, int to, float t) {
    return Math.round(from + (to - from) * t);
  }
}
