/*
 * Describes a selectable text font by name, URI, default text size and cover, filled from JSON
 * through Gson and passed as a Parcel. writeToParcel and the Parcel constructor move the four
 * fields in the same order, so the two must change together.
 */
package com.dalrario.kwik.sticker.text.edit.font.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import app.sticker.font.model.TextFontCreator;

public class TextFont implements Parcelable {
    @SerializedName("name")
    public String mFontName;

    @SerializedName("uri")
    public String mUri;

    /**
     * Filled from the JSON key "size", not from a key naming the field.
     */
    @SerializedName("size")
    public int mDefaultTextSize;

    @SerializedName("cover")
    public String mCover;

    /**
     * Leaves every string null and the size 0 until Gson or a caller fills them.
     */
    public TextFont() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mFontName);
        dest.writeString(this.mUri);
        dest.writeInt(this.mDefaultTextSize);
        dest.writeString(this.mCover);
    }

    public TextFont(Parcel in) {
        this.mFontName = in.readString();
        this.mUri = in.readString();
        this.mDefaultTextSize = in.readInt();
        this.mCover = in.readString();
    }

    public static final Creator<TextFont> CREATOR = new TextFontCreator();
}
