/*
 * Keeps a shared counter equal to the number of GIF nodes in the poster layout while the sticker
 * panel is open. ImageStickerPresenter seeds the counter with the layout's count and passes the
 * same AtomicInteger to the panel builder. It adds this listener before showing the panel and
 * removes it when the panel hides. Only detach and transform events recount. Every other event
 * goes to the shared PosterLayoutCallbacks helpers, with this listener passed in.
 */
package app.poster.edit;

import android.view.View;

import com.dalrario.kwik.poster.widget.PosterLayout;

import f.j.d.W.f.PosterInfo;
import f.j.d.W.f.PosterNode;
import app.poster.layout.PosterLayoutCallbacks;

import java.util.concurrent.atomic.AtomicInteger;

public class GifCountListener implements PosterLayout.PosterListener {
    public final ImageStickerPresenter presenter;

    /**
     * The same instance the sticker panel receives through setCounter, so each set here is visible
     * to the panel.
     */
    public final AtomicInteger gifCount;

    public GifCountListener(ImageStickerPresenter imageStickerPresenter, AtomicInteger atomicInteger) {
        this.presenter = imageStickerPresenter;
        this.gifCount = atomicInteger;
    }

    @Override
    public void onViewDetached(View view, PosterNode posterNode) {
        // Recounts from the layout instead of decrementing, so repeated or skipped events cannot
        // make the counter drift from the layout's own total.
        this.gifCount.set(ImageStickerPresenter.getPosterLayout(this.presenter).getGifNodeCount());
    }

    @Override
    public void onViewTransformed(View view, PosterInfo posterInfo, PosterNode posterNode, int index) {
        this.gifCount.set(ImageStickerPresenter.getPosterLayout(this.presenter).getGifNodeCount());
    }

    @Override
    public void onViewReordered(View view, int oldIndex, int newIndex, PosterInfo posterInfo, PosterNode posterNode) {
        PosterLayoutCallbacks.onViewReordered(this, view, oldIndex, newIndex, posterInfo, posterNode);
    }

    @Override
    public void onViewActivated(View view, PosterInfo posterInfo, PosterNode posterNode) {
        PosterLayoutCallbacks.onViewActivated(this, view, posterInfo, posterNode);
    }

    @Override
    public void onViewAdded(View view, PosterInfo posterInfo, PosterNode posterNode, int index) {
        PosterLayoutCallbacks.onViewAdded(this, view, posterInfo, posterNode, index);
    }

    @Override
    public void onBackgroundViewUpdated(View view, PosterInfo posterInfo, PosterNode posterNode, int index, boolean isBackground) {
        PosterLayoutCallbacks.onBackgroundViewUpdated(this, view, posterInfo, posterNode, index, isBackground);
    }

    @Override
    public void onViewDeleting(View view, PosterInfo posterInfo, PosterNode posterNode) {
        PosterLayoutCallbacks.onViewDeleting(this, view, posterInfo, posterNode);
    }

    @Override
    public void onViewEditStart(View view, PosterInfo posterInfo, PosterNode posterNode, int index) {
        PosterLayoutCallbacks.onViewEditStart(this, view, posterInfo, posterNode, index);
    }
}
