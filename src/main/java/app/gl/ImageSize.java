package app.gl;

/**
 * An immutable width and height pair; neither value is checked.
 */
public final class ImageSize {
  public final int width;
  public final int height;

  public ImageSize(int width, int height) {
    this.width = width;
    this.height = height;
  }
}
