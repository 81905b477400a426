/*
 * Binds the cover image of a font row, which is shown only for fonts that are neither system fonts
 * nor already in their cache file. For those fonts it loads the cover URL through Fresco and
 * attaches a CoverSizeListener that resizes the view once the image arrives; the static
 * getCoverView accessor gives that listener the view.
 */
package app.sticker.font.ui;

import android.net.Uri;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalrario.kwik.sticker.R;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder.HolderState;
import app.sticker.font.model.FontItem;
import sticker.font.util.FontFileUtils;

public class CoverHolder extends BaseViewHolder<FontItem> {

    public SimpleDraweeView coverView;

    public static SimpleDraweeView getCoverView(CoverHolder holder) {
        return holder.coverView;
    }

    @Override
    public void onInit() {
        super.onInit();
        coverView = (SimpleDraweeView) findViewById(R.id.cover);
    }

    @Override
    public void bind(final FontItem item, HolderState helper) {
        super.bind(item, helper);
        if (FontFileUtils.isSystemUri(item.font.mUri)) {
            coverView.setVisibility(View.GONE);
        } else if (FontFileUtils.getCacheFile(item.font.mUri).exists()) {
            coverView.setVisibility(View.GONE);
        } else {
            coverView.setVisibility(View.VISIBLE);
            // Passing the old controller lets Fresco reuse it when a recycled row is bound again.
            final AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(coverView.getController())
                    .setControllerListener(new CoverSizeListener(this))
                    .setUri(Uri.parse(item.font.mCover))
                    .build();
            coverView.setController(controller);
        }
    }
}
