/*
 * Process-wide static slot for one text action and one dirty flag; TextEditCallback reads the
 * flag, and clear resets both.
 */
package sticker.font.util;

import com.dalrario.kwik.sticker.text.TextStickerAction;

public final class StickerActionHolder {

    public static TextStickerAction action;

    public static boolean dirty;

    public static void clear() {
        action = null;
        dirty = false;
    }
}
