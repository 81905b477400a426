/*
 * Receives the sticker panel's events for one opening of the panel in ImageStickerPresenter. Each
 * chosen sticker becomes a new node in the poster layout and is recorded in the shared list. Each
 * sticker-set change bumps the shared counter. The presenter's hide listener reads both to decide
 * whether those nodes stay.
 */
package app.poster.edit;

import android.view.View;

import app.poster.cache.PosterViewFactory;
import f.j.d.W.f.PosterInfo;
import f.j.d.W.f.PosterLayoutInfo;
import f.j.d.W.f.PosterNode;
import app.sheet.BottomSheetFragment;
import app.sticker.Sticker;
import app.sticker.icon.IconSticker;
import app.sticker.icon.IconStickerContainerFragment;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageExportCallback implements IconStickerContainerFragment.ContainerListener {
    public final ImageStickerPresenter presenter;

    public final PosterInfo posterInfo;

    /**
     * Nodes created by onStickerSelected; they are removed again on hide if changeCount is still
     * 0.
     */
    public final List addedNodes;

    public final AtomicInteger changeCount;

    public ImageExportCallback(ImageStickerPresenter imageStickerPresenter, PosterInfo posterInfo, List list, AtomicInteger atomicInteger) {
        this.presenter = imageStickerPresenter;
        this.posterInfo = posterInfo;
        this.addedNodes = list;
        this.changeCount = atomicInteger;
    }

    /**
     * Hides the title bar and sizes the bottom panel to the page height; the
     * presenter's hide hook restores both.
     */
    @Override
    public void onPageSelected(int height) {
        ImageStickerPresenter.getTitleBar(this.presenter).setVisibility(View.GONE);
        ImageStickerPresenter.getBottomPanel(this.presenter).getLayoutParams().height = height;
        ImageStickerPresenter.getBottomPanel(this.presenter).requestLayout();
    }

    @Override
    public void onStickerSelected(IconSticker iconSticker) {
        PosterLayoutInfo posterLayoutInfo = this.posterInfo.mPosterLayoutInfo;
        // Places the node at the poster's center using integer halves, at the layout's image
        // sticker level; a 1080 by 1920 layout gives 540, 960.
        PosterNode createStickerNode = PosterViewFactory.createStickerNode(iconSticker, posterLayoutInfo.mImageStickerLevel, posterLayoutInfo.mWidth / 2, posterLayoutInfo.mHeight / 2);
        ImageStickerPresenter.getPosterLayout(this.presenter).focusNode(createStickerNode);
        // Recorded after focusing, so the hide listener can remove it if the sticker set is never
        // changed.
        this.addedNodes.add(createStickerNode);
    }

    @Override
    public void onStickersChanged(BottomSheetFragment bottomSheetFragment, List<Sticker> list) {
        // Any non-zero value keeps every added node when the panel hides.
        this.changeCount.incrementAndGet();
    }
}
