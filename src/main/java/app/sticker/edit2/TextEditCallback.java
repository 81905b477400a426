/*
 * Receives results from the text editor that TextStickerFragment opens and routes them back into
 * that panel. The editor field is the sticker being edited, or null when a new one is added;
 * stickers is the state's live list. Panel height changes go to the host callback. A commit
 * applies styles, saves the sticker and redraws the view.
 */
package app.sticker.edit2;

import android.text.Layout;

import app.sheet.BottomSheetFragment;
import app.sticker.Sticker;
import f.j.d.ka.text.TextSticker;
import app.text.editor.TextEditFragment;
import sticker.font.util.StickerActionHolder;
import sticker.timeaxis.StickerTimeAxisFragment;

import java.util.List;

public class TextEditCallback implements TextEditFragment.Listener {
    public final TextStickerFragment outer;
    public final StickerFragmentContext context;
    public final List<Sticker> stickers;
    public final TextSticker editor;

    public TextEditCallback(TextStickerFragment outer, StickerFragmentContext context, List<Sticker> stickers, TextSticker editor) {
        this.outer = outer;
        this.context = context;
        this.stickers = stickers;
        this.editor = editor;
    }

    @Override
    public void onTextChanged(String text) {
        TextEditFragment.Listener.super.onTextChanged(text);
    }

    @Override
    public void onAlignmentChanged(Layout.Alignment alignment) {
        TextEditFragment.Listener.super.onAlignmentChanged(alignment);
    }

    @Override
    public void onFontSizeChanged(int fontSize) {
        TextEditFragment.Listener.super.onFontSizeChanged(fontSize);
    }

    /**
     * The parameter named opacity is passed on unchanged as the page value.
     */
    @Override
    public void onPanelHeightChanged(int opacity) {
        StickerTimeAxisFragment.Callback callback = context.listener;
        if (callback != null) {
            callback.onPageChanged(opacity);
        }
    }

    @Override
    public void onEditorCommit(
            BottomSheetFragment fragment,
            TextSticker result,
            boolean dirty)
    {
        // The dirty argument only decides whether the call is made. The panel then checks the
        // static StickerActionHolder.dirty flag, so styles spread only when both are true and the
        // text is non-empty.
        if (dirty) {
            TextStickerFragment.forwardUpdate(outer, stickers, result, StickerActionHolder.dirty);
        }

        // Bounds are set before saving, so a newly added sticker already has the sticker view's
        // full size.
        result.setBounds(0, 0, TextStickerFragment.getStickerView(outer).getWidth(), TextStickerFragment.getStickerView(outer).getHeight());
        TextStickerFragment.forwardSave(outer, stickers, context, editor, result);
        // Redraws after saving, since the save may add, replace or remove a sticker.
        TextStickerFragment.getStickerView(outer).invalidate();
    }
}
