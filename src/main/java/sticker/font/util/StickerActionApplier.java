/*
 * Copies font name and uri, text color, alignment, effect type and label from a TextStickerAction
 * onto a TextSticker. A null sticker or a null action makes the call do nothing.
 */
package sticker.font.util;

import com.dalrario.kwik.sticker.text.TextStickerAction;

import f.j.d.ka.text.TextSticker;

public final class StickerActionApplier {
    public static void apply(TextSticker sticker, TextStickerAction action) {
        if (sticker != null && action != null) {
            sticker.setFont(action.mFontName, action.mFontUri);
            sticker.setTextColor(action.mTextColor);
            sticker.setAlignment(action.mAlignment);
            sticker.setEffectType(action.mEffectType);
            sticker.setLabel(action.mLabel);
        }
    }
}
