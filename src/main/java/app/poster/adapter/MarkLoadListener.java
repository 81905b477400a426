/*
 * Shows a poster row's mark view once its badge icon has loaded, so a row never shows an empty
 * badge background.
 */
package app.poster.adapter;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public class MarkLoadListener extends BaseControllerListener<ImageInfo> {
    public final PosterAdapter.PosterViewHolder holder;

    public MarkLoadListener(PosterAdapter.PosterViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        // PosterViewHolder hides the mark on every bind, and this shows it again only after a
        // successful load.
        this.holder.markView.setVisibility(View.VISIBLE);
    }
}
