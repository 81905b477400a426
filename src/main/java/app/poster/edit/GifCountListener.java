package app.poster.edit;

import android.view.View;

import com.dalrario.kwik.poster.widget.PosterLayout;

import f.j.d.W.f.PosterInfo;
import f.j.d.W.f.PosterNode;
import app.poster.layout.PosterLayoutCallbacks;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps the shared GIF counter in step with the layout while the sticker panel is open. Only
 * detach and transform refresh it; every other callback goes to the PosterLayoutCallbacks
 * defaults.
 */
public class GifCountListener implements PosterLayout.PosterListener {
    public final ImageStickerPresenter presenter;

    public final AtomicInteger gifCount;

    public GifCountListener(ImageStickerPresenter imageStickerPresenter, AtomicInteger atomicInteger) {
        this.presenter = imageStickerPresenter;
        this.gifCount = atomicInteger;
    }

    /**
     * Re-reads the total from the layout instead of decrementing, so repeated or out-of-order
     * events cannot make the counter drift.
     */
    @Override
    public void onViewDetached(View view, PosterNode posterNode) {
        this.gifCount.set(ImageStickerPresenter.getPosterLayout(this.presenter).getGifNodeCount());
    }

    /**
     * A transform may change which nodes count, so this refreshes the count the same way as a
     * detach.
     */
    @Override
    public void onViewTransformed(View view, PosterInfo posterInfo, PosterNode posterNode, int i2) {
        this.gifCount.set(ImageStickerPresenter.getPosterLayout(this.presenter).getGifNodeCount());
    }

    @Override
    public void onViewReordered(View view, int i2, int i3, PosterInfo posterInfo, PosterNode posterNode) {
        PosterLayoutCallbacks.onViewReordered(this, view, i2, i3, posterInfo, posterNode);
    }

    @Override
    public void onViewActivated(View view, PosterInfo posterInfo, PosterNode posterNode) {
        PosterLayoutCallbacks.onViewActivated(this, view, posterInfo, posterNode);
    }

    @Override
    public void onViewAdded(View view, PosterInfo posterInfo, PosterNode posterNode, int i2) {
        PosterLayoutCallbacks.onViewAdded(this, view, posterInfo, posterNode, i2);
    }

    @Override
    public void onBackgroundViewUpdated(View view, PosterInfo posterInfo, PosterNode posterNode, int i2, boolean z) {
        PosterLayoutCallbacks.onBackgroundViewUpdated(this, view, posterInfo, posterNode, i2, z);
    }

    @Override
    public void onViewDeleting(View view, PosterInfo posterInfo, PosterNode posterNode) {
        PosterLayoutCallbacks.onViewDeleting(this, view, posterInfo, posterNode);
    }

    @Override
    public void onViewEditStart(View view, PosterInfo posterInfo, PosterNode posterNode, int i2) {
        PosterLayoutCallbacks.onViewEditStart(this, view, posterInfo, posterNode, i2);
    }
}
