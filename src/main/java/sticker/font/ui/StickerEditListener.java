/*
 * On each change of an observed sticker, re-applies the layout's text effect filter to the stored
 * editor sticker, not to the sticker passed in. It binds that sticker as subtitle only while the
 * layout's text field holds focus.
 */
package sticker.font.ui;

import com.dalrario.kwik.sticker.text.widget.DummyStickerLayout;

import app.sticker.Sticker;
import f.j.d.ka.text.TextSticker;
import app.sticker.util.SubTitleEffectUtils;

public class StickerEditListener implements TextSticker.StickerListener {
    public final DummyStickerLayout layout;
    public final TextSticker editor;

    public StickerEditListener(DummyStickerLayout layout, TextSticker editor) {
        this.layout = layout;
        this.editor = editor;
    }

    @Override
    public void onChanged(Sticker sticker) {
        SubTitleEffectUtils.applyEffect(layout.getTextEffectFilter(), editor);
        if (layout.textEdit.hasFocus()) {
            SubTitleEffectUtils.bindSubTitle(layout.getTextEffectFilter(), editor);
        }
    }
}
