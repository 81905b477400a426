/*
 * Fresco listener that resizes a CoverHolder's cover view to a third of the loaded image's size,
 * passed through dpToPx.
 */
package app.sticker.font.ui;

import android.graphics.drawable.Animatable;
import android.view.ViewGroup;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import app.util.DensityUtils;

public class CoverSizeListener extends BaseControllerListener<ImageInfo> {

    public final CoverHolder holder;

    public CoverSizeListener(CoverHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        final ViewGroup.LayoutParams params = CoverHolder.getCoverView(holder).getLayoutParams();
        // Integer division happens before conversion: a 301-pixel-wide image gives 100, then
        // dpToPx(100).
        final int width = DensityUtils.dpToPx(imageInfo.getWidth() / 3);
        final int height = DensityUtils.dpToPx(imageInfo.getHeight() / 3);
        // Layout is requested only when the size actually changes, so rebinding to an image of the
        // same size skips a layout pass.
        if (width != params.width || height != params.height) {
            params.width = width;
            params.height = height;
            CoverHolder.getCoverView(holder).requestLayout();
        }
    }
}
