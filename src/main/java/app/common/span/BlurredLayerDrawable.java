/*
 * Stacks three full-size layers: the original bitmap, a blurred copy, and an overlay drawable
 * loaded from a resource. The blurred copy starts as the original and is replaced when BlurTask
 * finishes. Construction hides the overlay and starts the blur at once. setBlurProgress then fades
 * the blurred layer and the overlay in together, and the callback is told when the blurred bitmap
 * is ready.
 */
package app.common.span;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * 一个模糊背景的Drawable，内部对图片作了模糊处理，三层的LayerDrawable
 *
 */
public class BlurredLayerDrawable extends LayerDrawable {
    public final Bitmap originalBitmap;
    public final int blurRadius;
    public final float scale;
    public final Resources resources;
    public Bitmap blurredBitmap;
    /**
     * The callback is read only when the task finishes, so a callback set after construction is
     * still used.
     */
    public BlurCallback callback;

    public BlurredLayerDrawable(Resources resources, Bitmap bitmap, int radius, float scale, int overlayRes) {
        super(new Drawable[]{
                new BitmapDrawable(resources, bitmap), // 原始背景
                new BitmapDrawable(resources, bitmap), // 模糊背景，初始使用原图
                resources.getDrawable(overlayRes)});
        this.originalBitmap = bitmap;
        this.blurRadius = radius;
        this.scale = scale;
        this.resources = resources;

        // Zero insets keep every layer filling the drawable's bounds.
        setLayerInset(0, 0, 0, 0, 0);
        setLayerInset(1, 0, 0, 0, 0);
        setLayerInset(2, 0, 0, 0, 0);

        // Layer indexes and ids are both 0, 1 and 2, so findDrawableByLayerId and
        // setDrawableByLayerId with these numbers address the same positions.
        setId(0, 0);
        setId(1, 1);
        setId(2, 2);

        startBlur();
    }

    // 供 BlurTask 访问内部状态的静态方法
    public static Bitmap getOriginalBitmap(BlurredLayerDrawable drawable) {
        return drawable.originalBitmap;
    }

    public static float getScale(BlurredLayerDrawable drawable) {
        return drawable.scale;
    }

    public static int getBlurRadius(BlurredLayerDrawable drawable) {
        return drawable.blurRadius;
    }

    public static Resources getResources(BlurredLayerDrawable drawable) {
        return drawable.resources;
    }

    public static BlurCallback getBlurCallback(BlurredLayerDrawable drawable) {
        return drawable.callback;
    }

    /**
     * Returns the stored bitmap so BlurTask can pass it straight into a new BitmapDrawable.
     */
    public static Bitmap setBlurredBitmap(BlurredLayerDrawable drawable, Bitmap bitmap) {
        drawable.blurredBitmap = bitmap;
        return bitmap;
    }

    /**
     * Recycles the original bitmap and, if present, the blurred one; a BlurTask that finishes
     * afterwards sees the recycled original and discards its result.
     */
    public void recycleBitmaps() {
        try {
            originalBitmap.recycle();
            if (blurredBitmap != null) {
                blurredBitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startBlur() {
        findDrawableByLayerId(2).setAlpha(0);
        // 异步执行模糊操作
        new BlurTask(this).execute();
    }

    /**
     * 经过一个模糊百分比更新模糊度
     *
     * @param percent 模糊百分比
     */
    public void setBlurProgress(float percent) {
        Drawable blurredDrawable = findDrawableByLayerId(1);
        // Alpha scales linearly with percent: 0.5 gives 127 for the blurred layer and 44 for the
        // overlay, and 1.0 gives 255 and 89.
        blurredDrawable.setAlpha((int) (255 * percent));

        Drawable overlayDrawable = findDrawableByLayerId(2);
        overlayDrawable.setAlpha(((int) (percent * 255 * 0.35f)));
    }

    public void setCallback(BlurCallback callback) {
        this.callback = callback;
    }

    public interface BlurCallback {
        /**
         * 模糊处理结束回调
         */
        void onBlurFinished();
    }
}
