/*
 * A width and height pair compared by value, with converters from legacy Camera.Size lists and API
 * 21 android.util.Size arrays. Null inputs give empty results instead of throwing.
 */
package app.pool;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.util.Size;

import java.util.LinkedList;
import java.util.List;

/**
 * CameraSize
 */
public class Size2 {

  /**
   * Shared 0*0 value; it equals any other 0*0 instance.
   */
  public static final Size2 EMPTY = new Size2(0, 0);

  public int width;
  public int height;

  public Size2(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  @Override
  public boolean equals(Object obj) {
    // instanceof also returns false for null.
    if (!(obj instanceof Size2)) {
      return false;
    }

    final Size2 other = (Size2) obj;
    return width == other.width && height == other.height;
  }

  @Override
  public int hashCode() {
    // For example, 1920*1080 hashes to 1920*32713+1080 = 62810040, and equal sizes always hash
    // equally.
    return width * 32713 + height;
  }

  @Override
  public String toString() {
    // Prints as width*height, e.g. 1920*1080.
    return getWidth() + "*" + getHeight();
  }

  // region factory
  public static Size2[] fromCameraSizeArray(List<Camera.Size> cameraSizeList) {
    if (cameraSizeList == null) {
      return new Size2[0];
    }

    Size2[] result = new Size2[cameraSizeList.size()];
    for (int i = 0; i < cameraSizeList.size(); i++) {
      result[i] = new Size2(cameraSizeList.get(i).width, cameraSizeList.get(i).height);
    }
    return result;
  }

  public static List<Size2> fromCameraSizeList(List<Camera.Size> cameraSizeList) {
    // Null input yields an empty list; the result is always a new LinkedList.
    List<Size2> sizeList = new LinkedList<>();

    if (cameraSizeList != null) {
      for (Camera.Size size : cameraSizeList) {
        sizeList.add(new Size2(size.width, size.height));
      }
    }

    return sizeList;
  }

  /**
   * Requires API 21, where android.util.Size was added.
   */
  @TargetApi(21)
  public static Size2[] fromSizes(Size[] sizes) {
    if (sizes == null) {
      return new Size2[0];
    }
    Size2[] size2s = new Size2[sizes.length];

    for (int i = 0; i < sizes.length; i++) {
      size2s[i] = new Size2(sizes[i].getWidth(), sizes[i].getHeight());
    }

    return size2s;
  }
}
