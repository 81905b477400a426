/*
 * Hides a poster row's placeholder icon once its cover image has been set, so the icon shows only
 * while the cover is loading.
 */
package app.poster.adapter;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public class CoverLoadListener extends BaseControllerListener<ImageInfo> {
    public final PosterAdapter.PosterViewHolder holder;

    public CoverLoadListener(PosterAdapter.PosterViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        // Only the final image triggers this, so intermediate images leave the icon shown.
        this.holder.placeholderIcon.setVisibility(View.GONE);
    }
}
