/*
 * Picks a camera size from candidates for a target width and height, and scales and crops a chosen
 * size toward that target. pickBestSize tries, in order, a size of matching ratio, then when
 * fallback is allowed the nearest larger size and a 640x360 retry for 16:9 targets, and last the
 * size of closest height. fitPreviewSize overwrites width and height with the cropped target, so
 * later calls on the same object use the new values.
 */
package app.camera.session;

import com.kwai.camerasdk.models.AspectRatio;

import app.pool.Size2;

/**
 * 按目标宽高、尺寸上下限和宽高比从候选尺寸中选择相机尺寸
 */
public class SizeSelector2 {
    public int width;

    public int height;

    /**
     * Zero or less turns off the upper bound in pickMatchingRatio.
     */
    public int maxDimension;

    /**
     * Tested only against the size pickMatchingRatio finally chooses, on both sides.
     */
    public int minDimension;

    public boolean allowFallback;

    public AspectRatio aspectRatio;

    public SizeSelector2(int width, int height,
                  int maxDimension, int minDimension, boolean allowFallback) {
        this(width, height, maxDimension, minDimension, allowFallback, AspectRatio.kAspectRatioNone);
    }

    public SizeSelector2(int width, int height,
                  int maxDimension, int minDimension,
                  boolean allowFallback, AspectRatio aspectRatio) {
        this.width = width;
        this.height = height;
        this.maxDimension = maxDimension;
        this.minDimension = minDimension;
        this.allowFallback = allowFallback;
        this.aspectRatio = aspectRatio;
    }

    public Size2 fitPreviewSize(Size2 previewSize) {
        float scaleFactor = getScaleFactor(previewSize);
        float scaledWidth = previewSize.getWidth() * scaleFactor;
        float scaledHeight = previewSize.getHeight() * scaleFactor;
        Size2 scaledSize;
        // The exact float comparison sends any ratio mismatch to cropping. Example: 1920x1080
        // toward target 720x720 scales by 720/1080 to 1280x720; being wider than the target,
        // height stays 720 and width becomes 720*720/720 = 720, already a multiple of 4.
        if (this.width * scaledHeight != this.height * scaledWidth) {
            // 按目标宽高比裁剪，并将裁剪后的边长对齐到4的倍数
            if ((double) scaledWidth / scaledHeight > (double) this.width / this.height) {
                int size = (int) scaledHeight;
                this.width = size * this.width / this.height;
                this.width -= this.width % 4;
                this.height = size;
            } else {
                int size = (int) scaledWidth;
                this.height = size * this.height / this.width;
                this.height -= this.height % 4;
                this.width = size;
            }

            scaledSize = new Size2(this.width, this.height);
        } else {
            scaledSize = new Size2((int) scaledWidth, (int) scaledHeight);
        }

        return scaledSize;
    }

    public float getScaleFactor(Size2 size) {
        Size2 targetSize = new Size2(this.width, this.height);
        return getDownscaleRatio(size, targetSize);
    }

    public Size2 pickSize(Size2[] supportedSizes) {
        return pickBestSize(supportedSizes);
    }

    public final Size2 pickBestSize(Size2[] supportedSizes) {
        Size2 retSize = pickMatchingRatio(supportedSizes, aspectRatio);
        // Falls back when no ratio match exists or the match is smaller than the target on either
        // side; a null from the nearest search keeps the earlier result.
        if (allowFallback && (retSize == null || retSize.getWidth() < width || retSize.getHeight() < height)) {
            Size2 size = findNearestSize(width, height, supportedSizes, aspectRatio);
            if (size != null) {
                retSize = size;
            }
        }

        // The retry needs a target ratio exactly equal to 16/9 as doubles, and drops the aspect
        // ratio filter.
        if (allowFallback && retSize == null && (double) width / height == (double) 16 / (double) 9 && width != 640) {
            retSize = findNearestSize(640, 360, supportedSizes, AspectRatio.kAspectRatioNone);
        }
        if (retSize == null) {
            retSize = pickClosestSize(supportedSizes, aspectRatio);
        }

        return retSize;
    }

    public final Size2 pickMatchingRatio(Size2[] supportedSizes, AspectRatio aspectRatio) {
        Size2 ret = null;
        double expectRatio = (double) width / height;
        for (Size2 size : supportedSizes) {
            // An exact match returns at once, before the ratio, aspect and maxDimension checks.
            if (size.getHeight() == height && size.getWidth() == width) {
                return size;
            }

            double ratio = (double) size.getWidth() / size.getHeight();
            if (Math.abs(ratio - expectRatio) > 0.1) {
                continue;
            }

            if (!PreviewSizeCalculator.matchesRatio(size, aspectRatio)) {
                continue;
            }

            if (maxDimension > 0 && Math.max(size.getWidth(), size.getHeight()) > maxDimension) {
                continue;
            }

            // Among passing sizes the tallest wins; on equal height the earlier one stays.
            if (ret == null || size.getHeight() > ret.getHeight()) {
                ret = size;
            }
        }

        if (ret != null && (ret.getWidth() < minDimension || ret.getHeight() < minDimension)) {
            ret = null;
        }

        return ret;
    }

    /**
     * Three passes, each run only if the previous found nothing: same width with the smallest
     * greater height, then same height with the smallest greater width, then the smallest area
     * strictly larger on both sides. Example: target 1280x720 among 1920x1080 and 1280x960 picks
     * 1280x960 in the first pass when both pass the ratio filter.
     */
    public final Size2 findNearestSize(int width, int height, Size2[] sizes, AspectRatio aspectRatio) {
        Size2 newSize = null;

        for (Size2 size : sizes) {
            if (!PreviewSizeCalculator.matchesRatio(size, aspectRatio)) {
                continue;
            }

            if (size.getWidth() == width && size.getHeight() > height && (newSize == null || newSize.getHeight() > size.getHeight())) {
                newSize = size;
            }
        }

        if (newSize == null) {
            for (Size2 size : sizes) {
                if (!PreviewSizeCalculator.matchesRatio(size, aspectRatio)) {
                    continue;
                }

                if (size.getHeight() == height && size.getWidth() > width && (newSize == null || newSize.getWidth() > size.getWidth())) {
                    newSize = size;
                }
            }
        }

        if (newSize == null) {
            for (Size2 size : sizes) {
                if (!PreviewSizeCalculator.matchesRatio(size, aspectRatio)) {
                    continue;
                }

                if (size.getHeight() > height && size.getWidth() > width
                        && (newSize == null || newSize.getWidth() * newSize.getHeight() > size.getWidth() * size.getHeight())) {
                    newSize = size;
                }
            }
        }

        return newSize;
    }

    public final Size2 pickClosestSize(Size2[] sizes, AspectRatio aspectRatio) {
        Size2 newSize = null;
        int targetHeight = this.height;
        int minDiff = Integer.MAX_VALUE;

        for (Size2 size : sizes) {
            int diff = Math.abs(size.getHeight() - targetHeight);
            if (diff > minDiff) {
                continue;
            }

            // On equal distance a None ratio keeps the earlier size; otherwise the new size wins
            // only if it is not shorter and its ratio is no farther from the target ratio.
            // Example: target height 720 with 4x3, 1280x720 then 960x720 ends on 960x720, whose
            // 1.333 is nearer 4/3.
            if (diff == minDiff) {
                if (AspectRatio.kAspectRatioNone == aspectRatio) {
                    continue;
                }

                if (newSize != null) {
                    if (size.getHeight() < newSize.getHeight()) {
                        continue;
                    }
                    if (Math.abs((1.0 * newSize.getWidth()) / newSize.getHeight() - PreviewSizeCalculator.getRatioValue(aspectRatio)) <
                            Math.abs((1.0 * size.getWidth()) / size.getHeight() - PreviewSizeCalculator.getRatioValue(aspectRatio))) {
                        continue;
                    }
                }
            }

            minDiff = Math.abs(size.getHeight() - targetHeight);
            newSize = size;
        }

        return newSize;
    }

    public static float getDownscaleRatio(Size2 from, Size2 target) {
        // Returns 1 when from is no larger than target on at least one side, so sizes are never
        // scaled up. Otherwise a relatively taller source scales by width and a wider one by
        // height, e.g. 1920x1080 toward 720x720 gives 720/1080 = 0.667.
        return from.getHeight() <= target.getHeight() || from.getWidth() <= target.getWidth()
                ? 1.0F
                : (1.0F * (float) from.getHeight() / (float) from.getWidth() > 1.0F * (float) target.getHeight() / (float) target.getWidth()
                ? 1.0F * (float) target.getWidth() / (float) from.getWidth()
                : 1.0F * (float) target.getHeight() / (float) from.getHeight());
    }
}
