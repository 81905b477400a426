/*
 * 2D float vector helpers, most of them static and returning new vectors built from bare x and y
 * values. normalize gives (0, 0) for a zero vector, so the normal helpers give 0 there too. For
 * (3, 4), normalize gives (0.6, 0.8).
 */
package app.math;

public final class Vector2 {
  /** Texture coordinates of the top-left and bottom-right corners. */
  public static final Vector2 UV_MIN = new Vector2(0, 0);
  public static final Vector2 UV_MAX = new Vector2(1, 1);

  public float x;
  public float y;

  public Vector2(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public float length() {
    return length(x, y);
  }

  public static float length(float x, float y) {
    return (float) Math.hypot(x, y);
  }

  public static Vector2 normalize(float x, float y) {
    float length = length(x, y);
    // A zero length returns (0, 0) instead of dividing and producing NaN.
    return length == 0 ? new Vector2(0, 0) : new Vector2(x / length, y / length);
  }

  public static Vector2 perpendicular(float x, float y) {
    return new Vector2(-y, x);
  }

  /**
   * The opposite quarter turn to perpendicular: (1, 0) becomes (0, -1) here but (0, 1) there.
   */
  public static Vector2 rotate(float x, float y) {
    return new Vector2(y, -x);
  }

  /** v turned by the angle in radians. */
  public static Vector2 rotate(Vector2 v, float angle) {
    float c = (float) Math.cos(angle);
    float s = (float) Math.sin(angle);
    return new Vector2(v.x * c - v.y * s, v.x * s + v.y * c);
  }

  /**
   * From the normalized vector (nx, ny), the left normal is (ny, -nx) and the right normal is
   * (-ny, nx). For (3, 4), these are (0.8, -0.6) and (-0.8, 0.6).
   */
  public static float leftNormalX(float x, float y) {
    return normalize(x, y).y;
  }

  public static float leftNormalY(float x, float y) {
    return -normalize(x, y).x;
  }

  public static float rightNormalX(float x, float y) {
    return -normalize(x, y).y;
  }

  public static float rightNormalY(float x, float y) {
    return normalize(x, y).x;
  }
}
