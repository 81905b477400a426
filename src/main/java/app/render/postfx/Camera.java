package app.render.postfx;

/**
 * The 2D view the layers are placed in: layer geometry is given as fractions of the viewport, and
 * the matrix maps those fractions to pixels (x scaled by width, y by height).
 */
public class Camera {
   public int width;
   public int height;
   private final Transform matrix = new Transform();

   public void setViewport(int width, int height) {
      this.width = width;
      this.height = height;
      float[] v = matrix.values;
      v[0] = width;
      v[4] = height;
   }

   public Transform getMatrix() {
      return matrix;
   }

   /** A 3 x 3 row-major affine matrix. */
   public static class Transform {
      public final float[] values = {1, 0, 0, 0, 1, 0, 0, 0, 1};

      public float[] getValues() {
         return values;
      }
   }
}
