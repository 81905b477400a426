/*
 * Pairs a text font with whether the font list currently selects it.
 */
package app.sticker.font.model;

import com.dalrario.kwik.sticker.text.edit.font.model.TextFont;

public class FontItem {
    public TextFont font;

    public boolean selected;
}
