/*
 * Receives the text editor's callbacks for one edited sticker and routes them through
 * TextStickerPresenter's static accessors. A commit may reapply the edited action and effects to
 * all text stickers, sizes the result to the view, then updates or removes the original sticker
 * and redraws. Alignment, text and font-size changes go to ListenerNotifiersKt.
 */
package app.sticker.edit;

import android.text.Layout;

import app.sticker.state.StickerLoadState;
import f.j.d.ka.text.TextSticker;
import sticker.font.util.StickerActionHolder;
import app.text.editor.ListenerNotifiersKt;
import app.text.editor.TextEditFragment;
import app.sheet.BottomSheetFragment;

import java.util.List;

/**
 * 文字编辑事件监听
 */
public class TextEditorCallback implements TextEditFragment.Listener {
    public final TextStickerPresenter owner;

    /**
     * The model's clips list, used as the set of stickers that a commit spreads effects to.
     */
    public final List items;

    /**
     * The sticker that was touched to open the editor; the commit's sticker argument is the edited
     * result.
     */
    public final TextSticker editor;

    public TextEditorCallback(TextStickerPresenter owner, List list, TextSticker sticker) {
        this.owner = owner;
        this.items = list;
        this.editor = sticker;
    }

    @Override
    public void onPanelHeightChanged(int height) {
        // stateOf and getStateOf both return the presenter's state, so the check and the call read
        // the same listener.
        if (((StickerLoadState) TextStickerPresenter.stateOf(owner)).listener != null) {
            // 通知外界高度发生改变
            ((StickerLoadState) TextStickerPresenter.getStateOf(owner)).listener.onPageSelected(height);
        }
    }

    @Override
    public void onEditorCommit(BottomSheetFragment fragment, TextSticker sticker, boolean text) {
        // Effects spread to every text sticker only when text is true, StickerActionHolder.dirty
        // is set and the edited text is non-empty.
        if (text) {
            // 应用到所有文字贴图
            TextStickerPresenter.applyTextEffectsIfNotEmpty(owner, items, sticker, StickerActionHolder.dirty);
        }
        // 设置贴图边界为 StickerView 的大小
        sticker.setBounds(0, 0, TextStickerPresenter.getStickerView(owner).getWidth(), TextStickerPresenter.getStickerView(owner).getHeight());
        // 更新或者删除贴图
        TextStickerPresenter.syncTextSticker(owner, editor, sticker);
        // 重绘贴图
        TextStickerPresenter.getStickerView(owner).invalidate();
    }

    @Override
    public void onAlignmentChanged(Layout.Alignment alignment) {
        ListenerNotifiersKt.notifyAlignmentChanged(this, alignment);
    }

    @Override
    public void onTextChanged(String text) {
        ListenerNotifiersKt.notifyTextChanged(this, text);
    }

    @Override
    public void onFontSizeChanged(int fontSize) {
        ListenerNotifiersKt.notifyFontSizeChanged(this, fontSize);
    }
}
