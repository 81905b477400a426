/*
 * Gson wrapper that reads a FontEffectConfig from the "font_effect" key.
 */
package sticker.font.model;

import com.google.gson.annotations.SerializedName;

public class FontEffectHolder {

    @SerializedName("font_effect")
    public FontEffectConfig mConfig;
}
