/*
 * Holds a static handler that ignores both its listener argument and its sticker argument.
 */
package sticker.font.ui;

import com.dalrario.kwik.sticker.text.widget.DummyStickerLayout;

import app.sticker.Sticker;

public final class EmptyStickerCallbacks {

    // Default callback: does nothing.
    public static void handle(DummyStickerLayout.StickerListener listener, Sticker sticker) {
    }
}
