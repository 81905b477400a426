/*
 * A mutable 3D float vector. normalize scales it in place to length 1 and leaves a zero vector
 * unchanged to avoid dividing by zero.
 */
package app.math;

public final class Vec3 {
  public float x;
  public float y;
  public float z;

  public Vec3(float x, float y, float z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public void normalize() {
    float length = (float) Math.sqrt(x * x + y * y + z * z);
    if (length != 0) {
      x /= length;
      y /= length;
      z /= length;
    }
  }
}
