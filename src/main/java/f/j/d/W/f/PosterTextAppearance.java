/*
 * Gson-mapped text styling of a poster node: gravity, size, colour, style, outline, shadow, line
 * spacing, initial width and font. Colours and the font are kept as the strings read from JSON,
 * and PosterNode.clone copies this object through clone.
 */
package f.j.d.W.f;

import com.google.gson.annotations.SerializedName;
import app.activity.pagestats.ErrorReporter;

public class PosterTextAppearance implements Cloneable {

    @SerializedName("gravity")
    public int mGravity;

    @SerializedName("size")
    public float mSize;

    @SerializedName("color")
    public String mColor;

    @SerializedName("style")
    public int mStyle;

    @SerializedName("outlineColor")
    public String mOutlineColor;

    @SerializedName("outlineWidth")
    public int mOutlineWidth;

    @SerializedName("shadowColor")
    public String mShadowColor;

    @SerializedName("shadowRadius")
    public int mShadowRadius;

    @SerializedName("shadowDx")
    public int mShadowDx;

    @SerializedName("shadowDy")
    public int mShadowDy;

    @SerializedName("lineSpacingExtra")
    public int mLineSpacingExtra;

    @SerializedName("textInitialWidth")
    public int mTextInitialWidth;

    @SerializedName("font")
    public String mFont;

    @Override
    public PosterTextAppearance clone() {
        try {
            // Fields are primitives or immutable Strings, so the shallow copy made by super.clone
            // shares nothing that can change.
            return (PosterTextAppearance) super.clone();
        } catch (Throwable e) {
            // On any failure the error is reported and null is returned, so the cloned node gets a
            // null appearance.
            ErrorReporter.reportError(e);
            return null;
        }
    }

}
