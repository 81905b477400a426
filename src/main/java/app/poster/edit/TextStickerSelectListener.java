/*
 * Starts text editing when the poster layout reports a background-view update for a node of type 1
 * or 4. TextStickerPresenter attaches one of these on each bind. Every other layout event goes to
 * the shared PosterLayoutCallbacks helpers, with this listener passed in.
 */
package app.poster.edit;

import android.view.View;

import com.dalrario.kwik.poster.widget.PosterLayout;

import f.j.d.W.f.PosterInfo;
import f.j.d.W.f.PosterNode;
import app.poster.layout.PosterLayoutCallbacks;
import app.util.HandlerUtils;

public class TextStickerSelectListener implements PosterLayout.PosterListener {
    /**
     * The presenter whose editTextSticker is reached through the static startEdit.
     */
    public final TextStickerPresenter presenter;

    public TextStickerSelectListener(TextStickerPresenter textStickerPresenter) {
        this.presenter = textStickerPresenter;
    }

    @Override
    public void onBackgroundViewUpdated(View view, PosterInfo posterInfo, PosterNode posterNode, int index, boolean isBackground) {
        // Any other node type returns at once and starts no editing.
        int type = posterNode.mType;
        if (type != 1 && type != 4) {
            return;
        }
        // Posted through HandlerUtils.runOnUiThread so editTextSticker, which touches views and
        // fragments, runs on the UI thread even if this callback arrives elsewhere.
        HandlerUtils.runOnUiThread(() -> TextStickerPresenter.startEdit(this.presenter, posterNode));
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
    public void onViewDetached(View view, PosterNode posterNode) {
        PosterLayoutCallbacks.onViewDetached(this, view, posterNode);
    }

    @Override
    public void onViewDeleting(View view, PosterInfo posterInfo, PosterNode posterNode) {
        PosterLayoutCallbacks.onViewDeleting(this, view, posterInfo, posterNode);
    }

    @Override
    public void onViewTransformed(View view, PosterInfo posterInfo, PosterNode posterNode, int index) {
        PosterLayoutCallbacks.onViewTransformed(this, view, posterInfo, posterNode, index);
    }

    @Override
    public void onViewEditStart(View view, PosterInfo posterInfo, PosterNode posterNode, int index) {
        PosterLayoutCallbacks.onViewEditStart(this, view, posterInfo, posterNode, index);
    }
}
