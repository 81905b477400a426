/*
 * Gson model for the font and effect settings: the "font" key holds a list of TextFont, and the
 * "effect" key holds a string-to-string map.
 */
package sticker.font.model;

import com.dalrario.kwik.sticker.text.edit.font.model.TextFont;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class FontEffectConfig {

    @SerializedName("font")
    public List<TextFont> mFonts;

    @SerializedName("effect")
    public Map<String, String> mEffectCovers;
}
