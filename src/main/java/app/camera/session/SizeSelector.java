/*
 * Picks a size by trying three searches in turn, each limited to a longest side of 4096. The first
 * takes the smallest height that meets the minimums near the target ratio. The second takes the
 * largest height near the ratio with a shorter side of at least 480. The third takes the largest
 * height overall. Scale and crop helpers fit one size to another.
 */
package app.camera.session;

import app.pool.Size2;

public class SizeSelector {
  private static final double DEFAULT_ACCEPTABLE_RATIO_DIFF = 0.1;
  private static final int DEFAULT_MAXIMUM_SIZE = 4096;
  private static final int DEFAULT_MINIMUM_SIZE = 480;

  public int targetWidth;
  public int targetHeight;

  public int minWidth;
  public int minHeight;

  public final double tolerance = DEFAULT_ACCEPTABLE_RATIO_DIFF;
  public final int maxSize = DEFAULT_MAXIMUM_SIZE;
  public final int minSize = DEFAULT_MINIMUM_SIZE;

  public SizeSelector(int targetWidth, int targetHeight, int minWidth, int minHeight) {
    this.targetWidth = targetWidth;
    this.targetHeight = targetHeight;
    this.minWidth = minWidth;
    this.minHeight = minHeight;
  }

  public final Size2 findClosestRatioSize(Size2[] choices, double targetRatio, int minWidth, int minHeight) {
    Size2 closest = null;
    for (Size2 size : choices) {
      double ratio = ((double)size.getWidth()) / size.getHeight();
      // Example: target 16/9 (about 1.778) with choices 1920x1080, 1280x720 and 640x480 and
      // minimums 1000x600. 640x480 (1.333) fails the 0.1 tolerance, and 1280x720 wins as the
      // smaller qualifying height.
      if (Math.abs(ratio - targetRatio) > this.tolerance) {
        continue;
      }
      if (Math.max(size.getHeight(), size.getWidth()) > this.maxSize) {
        continue;
      }
      if (size.getWidth() >= minWidth && size.getHeight() >= minHeight && (closest == null || size.getHeight() < closest.getHeight())) {
        closest = size;
      }
    }
    return closest;
  }

  public Size2 chooseSize(Size2[] choices) {
    Size2 bestSize = null;

    if (this.minWidth > 0 && this.targetHeight > 0) {
      double targetRatio = ((double)this.targetWidth) / this.targetHeight;
      bestSize = findClosestRatioSize(choices, targetRatio, this.minWidth, this.minHeight);
    }

    if (bestSize == null) {
      double targetRatio = ((double)this.targetWidth) / this.targetHeight;
      bestSize = findSizeWithRatio(choices, targetRatio);
    }

    if (bestSize == null) {
      bestSize = findLargestSize(choices);
    }

    // If all three searches fail, for example for an empty array or when every size exceeds 4096,
    // a 0x0 size is returned instead of null.
    return bestSize != null ? bestSize : new Size2(0, 0);
  }

  public final Size2 findSizeWithRatio(Size2[] choices, double targetRatio) {
    Size2 closest = null;
    for (Size2 size : choices) {
      double ratio = ((double)size.getWidth()) / size.getHeight();
      if (Math.abs(ratio - targetRatio) > this.tolerance) {
        continue;
      }
      if (Math.max(size.getHeight(), size.getWidth()) > this.maxSize) {
        continue;
      }
      if (Math.min(size.getHeight(), size.getWidth()) < this.minSize) {
        continue;
      }
      // Ranks by height only, so on equal heights the earlier candidate stays.
      if (closest == null || size.getHeight() > closest.getHeight()) {
        closest = size;
      }
    }
    return closest;
  }

  public final Size2 findLargestSize(Size2[] choices) {
    Size2 closest = null;
    for (Size2 size : choices) {
      if (Math.max(size.getHeight(), size.getWidth()) > this.maxSize) {
        continue;
      }
      if (closest == null || size.getHeight() > closest.getHeight()) {
        closest = size;
      }
    }
    return closest;
  }

  public static float computeScaleFactor(Size2 src, Size2 dst) {
    // Only shrinks, and only when src exceeds dst in both dimensions; otherwise it returns 1.
    // Example: src 1920x1080 and dst 1280x960 have ratios 0.5625 and 0.75, so the height ratio
    // 960/1080 ≈ 0.889 is used. The scaled src then covers dst.
    if (src.getHeight() > dst.getHeight() && src.getWidth() > dst.getWidth()) {
      float srcAspectRatio = (1.0f * src.getHeight()) / src.getWidth();
      float dstAspectRatio = (1.0f * dst.getHeight()) / dst.getWidth();

      float scaleFactor = srcAspectRatio > dstAspectRatio
              ? ((1.0f * dst.getWidth()) / src.getWidth())
              : ((1.0f * dst.getHeight()) / src.getHeight());
      return scaleFactor;
    }
    return 1.0f;
  }

  public Size2 computeSizeForRatio(Size2 src, Size2 aspectRatio) {
    int w = src.getWidth();
    int h = src.getHeight();
    float srcAspectRatio = (1.0f * src.getHeight()) / src.getWidth();
    float targetAspectRatio = (1.0f * aspectRatio.getHeight()) / aspectRatio.getWidth();
    // Crops src to the ratio. Example: 1920x1080 with 4x3 gives w = 1080 * 4 / 3 = 1440, so
    // 1440x1080. 1440x1080 with 16x9 gives h = 1440 * 9 / 16 = 810. The int cast truncates any
    // fraction.
    if (targetAspectRatio > srcAspectRatio) {
      w = (int)(src.getHeight() * 1.0 * aspectRatio.getWidth() / aspectRatio.getHeight());
    } else {
      h = (int)(src.getWidth() * 1.0 * aspectRatio.getHeight() / aspectRatio.getWidth());
    }
    return new Size2(w, h);
  }
}
