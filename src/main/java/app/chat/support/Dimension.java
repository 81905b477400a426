/*
 * Holds a mutable width and height pair; new Dimension(3, 4) prints as
 * Dimension[width=3,height=4].
 */
package app.chat.support;

public final class Dimension {
    public int width;

    public int height;

    public Dimension() {
    }

    @Override
    public String toString() {
      return String.format("Dimension[width=%d,height=%d]", width, height);
    }

    public Dimension(int width, int height) {
      this();
      this.width = width;
      this.height = height;
    }
}
