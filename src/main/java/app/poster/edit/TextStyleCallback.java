/*
 * Applies text-editor changes live to one PosterNode and redraws its view after each change.
 * TextStickerPresenter creates one per editing session, together with the node and a commit flag.
 * The presenter's hide listener reads the flag and, on cancel, restores the node from a clone
 * taken before editing, so changes made here are not final until commit.
 */
package app.poster.edit;

import android.text.Layout;
import android.view.Gravity;
import android.view.View;

import f.j.d.W.f.PosterNode;
import app.sheet.BottomSheetFragment;
import f.j.d.ka.text.TextSticker;
import app.text.editor.TextEditFragment;
import app.util.ColorUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class TextStyleCallback implements TextEditFragment.Listener {
    public final TextStickerPresenter presenter;

    public final PosterNode posterNode;

    public final AtomicBoolean committed;

    public TextStyleCallback(TextStickerPresenter textStickerPresenter, PosterNode posterNode, AtomicBoolean atomicBoolean) {
        this.presenter = textStickerPresenter;
        this.posterNode = posterNode;
        this.committed = atomicBoolean;
    }

    @Override
    public void onTextChanged(String font) {
        // Stores the received string as the node's font, which buildTextEditor later reads back as
        // a path.
        this.posterNode.mTextAppearance.mFont = font;
        TextStickerPresenter.getPosterLayout(this.presenter).updateNodeView(this.posterNode);
    }

    @Override
    public void onFontSizeChanged(int color) {
        // Stored as "#" plus the hex text from ColorUtils so that buildTextEditor's
        // Color.parseColor can read it back.
        this.posterNode.mTextAppearance.mColor = "#" + ColorUtils.toHexString(color);
        TextStickerPresenter.getPosterLayout(this.presenter).updateNodeView(this.posterNode);
    }

    @Override
    public void onAlignmentChanged(Layout.Alignment alignment) {
        // Mapped to Gravity values that buildTextEditor decodes back. Center becomes CENTER,
        // normal becomes CENTER_VERTICAL with LEFT, and every other alignment, including
        // ALIGN_OPPOSITE, becomes CENTER_VERTICAL with RIGHT.
        switch (alignment) {
            case ALIGN_CENTER:
                this.posterNode.mTextAppearance.mGravity = Gravity.CENTER;
                break;
            case ALIGN_NORMAL:
                this.posterNode.mTextAppearance.mGravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                break;
            default:
                this.posterNode.mTextAppearance.mGravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                break;
        }
        TextStickerPresenter.getPosterLayout(this.presenter).updateNodeView(this.posterNode);
    }

    @Override
    public void onPanelHeightChanged(int height) {
        // Hides the title bar and sets the bottom panel height;
        // restoreBottomPanel undoes this when the editor hides.
        TextStickerPresenter.getTitleBar(this.presenter).setVisibility(View.GONE);
        TextStickerPresenter.getBottomPanel(this.presenter).getLayoutParams().height = height;
        TextStickerPresenter.getBottomPanel(this.presenter).requestLayout();
    }

    @Override
    public void onEditorCommit(BottomSheetFragment bottomSheetFragment, TextSticker textSticker, boolean z) {
        // Only marks the commit; the choice to keep or remove the node waits until the editor
        // hides.
        this.committed.set(true);
    }
}
