/*
 * Closes a text editor when the node it edits leaves the poster layout. TextStickerPresenter
 * creates one per editing session, with the node and the built editor fragment. It adds the
 * listener before showing the editor and removes it in the editor's hide listener. Every other
 * layout event goes to the shared PosterLayoutCallbacks helpers, with this listener passed in.
 */
package app.poster.edit;

import android.view.View;

import com.dalrario.kwik.poster.widget.PosterLayout;

import f.j.d.W.f.PosterInfo;
import f.j.d.W.f.PosterNode;
import app.poster.layout.PosterLayoutCallbacks;
import app.text.editor.TextEditFragment;

import java.util.Objects;

public class StickerFocusListener implements PosterLayout.PosterListener {
    public final TextStickerPresenter presenter;

    /**
     * The node under edit, compared against each detached node.
     */
    public final PosterNode posterNode;

    public final TextEditFragment textEditFragment;

    public StickerFocusListener(TextStickerPresenter textStickerPresenter, PosterNode posterNode, TextEditFragment textEditFragment) {
        this.presenter = textStickerPresenter;
        this.posterNode = posterNode;
        this.textEditFragment = textEditFragment;
    }

    @Override
    public void onViewDetached(View view, PosterNode posterNode) {
        // Objects.equals tolerates a null detached node. Detaching any other node leaves this
        // editor open, so only the session's own node can end it.
        if (Objects.equals(this.posterNode, posterNode)) {
            this.textEditFragment.dismiss();
        }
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
    public void onViewTransformed(View view, PosterInfo posterInfo, PosterNode posterNode, int index) {
        PosterLayoutCallbacks.onViewTransformed(this, view, posterInfo, posterNode, index);
    }

    @Override
    public void onViewEditStart(View view, PosterInfo posterInfo, PosterNode posterNode, int index) {
        PosterLayoutCallbacks.onViewEditStart(this, view, posterInfo, posterNode, index);
    }
}
