/*
 * Chooses preview, picture and output sizes from the supported size lists and a clone of the
 * params. The constructor may swap the param dimensions, fills in a default aspect ratio, then
 * calls recalculate, whose four steps depend on each other in order: the preview pick creates
 * sizeSelector and previewSize, the picture step builds displaySizer from previewSize, the scale
 * step may replace sizeSelector and derives scaledSize, and the output step combines pictureSize
 * and scaledSize. Results stay in public fields read through the getters.
 */
package app.camera.session;

import com.kwai.camerasdk.models.AspectRatio;

import app.pool.Size2;

/**
 * 封装了尺寸计算
 */
public class PreviewSizeCalculator {

    public final Size2[] supportedPreviewSizes;

    public final Size2[] supportedPictureSizes;

    public Size2 outputSize;

    public Size2 scaledSize;

    public Size2 previewSize;

    public Size2 pictureSize;

    public float previewScale = 1.0F;
    /**
     * 最终缩放比例
     */
    public float displayScale = 1.0F;
    /**
     * 尺寸选择管理
     */
    public SizeSelector displaySizer;

    public SizeSelector2 sizeSelector;

    public CaptureParams settings;

    public PreviewSizeCalculator(CaptureParams params,
                                 boolean isSystemFacing,
                                 Size2[] supportedPreviewSizes,
                                 Size2[] supportedPictureSizes) {

        this.settings = params.clone();
        if (isSystemFacing) {
            settings.swapDimensions();
        }

        applyDefaultRatio(settings);
        this.supportedPreviewSizes = supportedPreviewSizes;
        this.supportedPictureSizes = supportedPictureSizes;

        recalculate();
    }

    /**
     * A null ratio becomes None, and any explicit ratio other than None is kept. For None, a
     * second size within 0.1 of 1:1 or 4:3 sets 4x3: 960x720 (1.333) and 1080x1080 (1.0) both end
     * as 4x3, while 1280x720 stays None.
     */
    public final void applyDefaultRatio(CaptureParams withParams) {
        if (withParams.aspectRatio == null) {
            withParams.aspectRatio = AspectRatio.kAspectRatioNone;
        } else if (withParams.aspectRatio != AspectRatio.kAspectRatioNone) {
            return;
        }

        if (matchesRatio(withParams.secondSize, AspectRatio.kAspectRatio1x1) ||
                matchesRatio(withParams.secondSize, AspectRatio.kAspectRatio4x3)) {
            withParams.aspectRatio = AspectRatio.kAspectRatio4x3; // android 注意当前固定为 4x3
        }
    }

    public final void computeOutputSize() {
        outputSize = displaySizer.computeSizeForRatio(pictureSize, scaledSize);

        // A null third size or a zero side means no cap on that axis. Example: output 4000x3000
        // with cap 2000x2000 gives factors 2 and 1.5; the larger, 2, yields 2000x1500. Factors at
        // or below 1 leave the size unscaled.
        int maxWidth = settings.thirdSize == null ? 0 : settings.thirdSize.getWidth();
        int maxHeight = settings.thirdSize == null ? 0 : settings.thirdSize.getHeight();
        float downscaleX = maxWidth > 0 ? (float) outputSize.getWidth() / maxWidth : 1.0F;
        float downscaleY = maxHeight > 0 ? (float) outputSize.getHeight() / maxHeight : 1.0F;
        float downscale = Math.max(downscaleX, downscaleY);
        if (downscale > 1.0F) {
            outputSize = new Size2((int) ((float) outputSize.getWidth() / downscale), (int) ((float) outputSize.getHeight() / downscale));
        }

        displayScale = SizeSelector.computeScaleFactor(pictureSize, outputSize);
    }

    public final void computePreviewSize() {
        // A positive fourth size replaces the selector built in selectPreviewSize; otherwise that
        // selector, with its secondSize target, stays in use.
        if (settings.fourthSize != null && settings.fourthSize.getWidth() > 0 && settings.fourthSize.getHeight() > 0) {
            sizeSelector = new SizeSelector2(
                    settings.fourthSize.getWidth(),
                    settings.fourthSize.getHeight(),
                    settings.orientation,
                    settings.facing,
                    settings.mirrored);
        }

        // The scale is read before fitPreviewSize, which overwrites the selector's width and
        // height with the cropped target.
        previewScale = sizeSelector.getScaleFactor(previewSize);
        scaledSize = sizeSelector.fitPreviewSize(previewSize);
    }

    public final void computePictureSize() {
        int maxWidth = settings.thirdSize == null ? 0: settings.thirdSize.getWidth();
        int maxHeight = settings.thirdSize == null ? 0: settings.thirdSize.getHeight();
        displaySizer = new SizeSelector(previewSize.getWidth(), previewSize.getHeight(), maxWidth, maxHeight);
        pictureSize = displaySizer.chooseSize(supportedPictureSizes);
    }

    public final void selectPreviewSize() {
        sizeSelector = new SizeSelector2(
                settings.secondSize.getWidth(),
                settings.secondSize.getHeight(),
                settings.orientation,
                settings.facing,
                settings.mirrored,
                settings.aspectRatio);

        // A non-empty first size equal to a supported size is taken as is, skipping the selector's
        // ratio and fallback rules.
        if (settings.firstSize != null && !settings.firstSize.equals(Size2.EMPTY)) {
            for (Size2 size : supportedPreviewSizes) {
                if (size.equals(settings.firstSize)) {
                    previewSize = size;
                    return;
                }
            }
        }

        previewSize = sizeSelector.pickSize(supportedPreviewSizes);
    }

    public Size2 getOutputSize() {
        return outputSize;
    }

    public Size2 getScaledSize() {
        return scaledSize;
    }

    public float getDisplayScale() {
        return displayScale;
    }

    public Size2 getPictureSize() {
        return pictureSize;
    }

    public float getPreviewScale() {
        return previewScale;
    }

    public Size2 getPreviewSize() {
        return previewSize;
    }

    public void recalculate() {
        selectPreviewSize();
        computePictureSize();
        computePreviewSize();
        computeOutputSize();
    }

    public static double getRatioValue(AspectRatio aspectRatio) {
        // 16x9 and 9x16 both map to 16/9, and every other ratio, None included, maps to 0.
        return AspectRatio.kAspectRatio1x1 == aspectRatio ? 1.0 :
                AspectRatio.kAspectRatio4x3 == aspectRatio ? (1.0 * 4 / 3) :
                        (AspectRatio.kAspectRatio16x9 == aspectRatio || AspectRatio.kAspectRatio9x16 == aspectRatio) ? (1.0 * 16 / 9) :
                                0.0;
    }

    public static boolean matchesRatio(Size2 size, AspectRatio aspectRatio) {
        // A zero height gives an infinite or NaN ratio, which fails the 0.1 test unless the ratio
        // is None. Example: 1280x720 (1.778) matches 16x9; 1920x1440 (1.333) matches 4x3.
        double ratio = (1.0 * size.getWidth()) / size.getHeight();
        double ratioValue = getRatioValue(aspectRatio);

        if (AspectRatio.kAspectRatioNone == aspectRatio) {
            return true;
        }
        return Math.abs(ratio - ratioValue) < 0.1;
    }
}
