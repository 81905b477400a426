/*
 * Describes a text sticker as a StickerAction tagged "text": its text, colors, size, background,
 * stroke, shadow, alignment, font, effect, layout width and an optional TextLabel. Field
 * initializers set the defaults a new sticker starts with, and a Gson load keeps them for any
 * missing JSON key. The same seventeen fields drive equals, hashCode and the Parcel format.
 * writeToParcel and the Parcel constructor list them in the same order after the base-class data,
 * so a field added to one place needs adding to all four.
 */
package com.dalrario.kwik.sticker.text;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout.Alignment;

import com.dalrario.kwik.sticker.StickerAction;
import com.dalrario.kwik.sticker.text.edit.label.TextLabel;

import com.google.gson.annotations.SerializedName;
import f.j.d.ka.text.TextStickerCreator;
import app.util.DensityUtils;

import java.util.Objects;

import org.wysaid.nativePort.CGESubTitleEffect.EffectType;

public final class TextStickerAction extends StickerAction implements Parcelable {
    /**
     * This and the two pixel defaults below are evaluated once, when the class is initialized;
     * mTextSize stores this int as a float.
     */
    public static final int DEFAULT_TEXT_SIZE = DensityUtils.spToPx(32.0F);

    public static final int DEFAULT_BACKGROUND_RADIUS = DensityUtils.dpToPx(4.0F);

    public static final int DEFAULT_STROKE_WIDTH = DensityUtils.dpToPx(4.0F);

    public static final Alignment DEFAULT_ALIGNMENT = Alignment.ALIGN_CENTER;

    public TextStickerAction() {
        super("text");
    }

    @SerializedName("text")
    public String mText = "";

    @SerializedName("textColor")
    public int mTextColor = Color.WHITE;

    @SerializedName("textSize")
    public float mTextSize = DEFAULT_TEXT_SIZE;

    @SerializedName("backgroundColor")
    public int mBackgroundColor;

    @SerializedName("backgroundRadius")
    public int mBackgroundRadius = DEFAULT_BACKGROUND_RADIUS;

    @SerializedName("strokeColor")
    public int mStrokeColor;

    @SerializedName("strokeWidth")
    public int mStrokeWidth = DEFAULT_STROKE_WIDTH;

    @SerializedName("shadowRadius")
    public float mShadowRadius;

    @SerializedName("shadowOffsetX")
    public float mShadowOffsetX;

    @SerializedName("shadowOffsetY")
    public float mShadowOffsetY;

    @SerializedName("shadowColor")
    public int mShadowColor;

    @SerializedName("alignment")
    public Alignment mAlignment = DEFAULT_ALIGNMENT;

    @SerializedName("fontName")
    public String mFontName = "sans-serif";

    @SerializedName("fontUri")
    public String mFontUri = "system:///sans-serif";

    @SerializedName("effectType")
    public EffectType mEffectType = EffectType.NONE;

    @SerializedName("staticLayoutWidth")
    public int mStaticLayoutWidth;

    @SerializedName("label")
    public TextLabel mLabel;

    // Two actions are considered equal when the fields used by hashCode match.
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TextStickerAction)) {
            return false;
        }
        TextStickerAction other = (TextStickerAction) o;
        // Floats use Float.compare, so NaN equals NaN and 0.0f differs from -0.0f. This matches
        // the boxed Float.equals that Objects.hash relies on. Fields held by StickerAction itself
        // are not compared.
        return Objects.equals(mText, other.mText) && mTextColor == other.mTextColor
                && Float.compare(mTextSize, other.mTextSize) == 0 && mBackgroundColor == other.mBackgroundColor
                && mBackgroundRadius == other.mBackgroundRadius && mStrokeColor == other.mStrokeColor
                && mStrokeWidth == other.mStrokeWidth && Float.compare(mShadowRadius, other.mShadowRadius) == 0
                && Float.compare(mShadowOffsetX, other.mShadowOffsetX) == 0
                && Float.compare(mShadowOffsetY, other.mShadowOffsetY) == 0 && mShadowColor == other.mShadowColor
                && mAlignment == other.mAlignment && Objects.equals(mFontName, other.mFontName)
                && Objects.equals(mFontUri, other.mFontUri) && mEffectType == other.mEffectType
                && mStaticLayoutWidth == other.mStaticLayoutWidth && Objects.equals(mLabel, other.mLabel);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes each primitive, and a null text, font or label contributes 0.
        return Objects.hash(mText, mTextColor, mTextSize, mBackgroundColor, mBackgroundRadius, mStrokeColor, mStrokeWidth, mShadowRadius, mShadowOffsetX, mShadowOffsetY, mShadowColor, mAlignment, mFontName, mFontUri, mEffectType, mStaticLayoutWidth, mLabel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mText);
        dest.writeInt(this.mTextColor);
        dest.writeFloat(this.mTextSize);
        dest.writeInt(this.mBackgroundColor);
        dest.writeInt(this.mBackgroundRadius);
        dest.writeInt(this.mStrokeColor);
        dest.writeInt(this.mStrokeWidth);
        dest.writeFloat(this.mShadowRadius);
        dest.writeFloat(this.mShadowOffsetX);
        dest.writeFloat(this.mShadowOffsetY);
        dest.writeInt(this.mShadowColor);
        // Enums travel as ordinals, so mAlignment and mEffectType must be non-null here. Both
        // sides must also see the same order of enum constants.
        dest.writeInt(this.mAlignment.ordinal());
        dest.writeString(this.mFontName);
        dest.writeString(this.mFontUri);
        dest.writeInt(this.mEffectType.ordinal());
        dest.writeInt(this.mStaticLayoutWidth);
        // A null label is allowed; it is written as a null marker and read back as null.
        dest.writeParcelable(this.mLabel, flags);
    }

    @Override
    public TextStickerAction clone() {
        // Narrows the result of StickerAction.clone to this type.
        return (TextStickerAction) super.clone();
    }

    public TextStickerAction(Parcel in) {
        super(in);
        this.mText = in.readString();
        this.mTextColor = in.readInt();
        this.mTextSize = in.readFloat();
        this.mBackgroundColor = in.readInt();
        this.mBackgroundRadius = in.readInt();
        this.mStrokeColor = in.readInt();
        this.mStrokeWidth = in.readInt();
        this.mShadowRadius = in.readFloat();
        this.mShadowOffsetX = in.readFloat();
        this.mShadowOffsetY = in.readFloat();
        this.mShadowColor = in.readInt();
        // values()[ordinal] throws ArrayIndexOutOfBoundsException if the int read is not a valid
        // ordinal, for example when the read order has drifted from the write order.
        this.mAlignment = Alignment.values()[in.readInt()];
        this.mFontName = in.readString();
        this.mFontUri = in.readString();
        this.mEffectType = EffectType.values()[in.readInt()];
        this.mStaticLayoutWidth = in.readInt();
        // The label is read with TextLabel's class loader to match the writeParcelable call above.
        this.mLabel = in.readParcelable(TextLabel.class.getClassLoader());
    }

    public static final Creator<TextStickerAction> CREATOR = new TextStickerCreator();
}
