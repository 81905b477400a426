/*
 * A Gson-mapped filter description that can be sent through a Parcel. Two filters are equal when
 * their ids match, whatever their other fields hold, and hashCode follows the same id.
 * writeToParcel and the Parcel constructor must handle the same seven fields in the same order.
 */
package com.dalrario.kwik.filter.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.app.base.filter.parcel.FilterCreator;
import com.google.gson.annotations.SerializedName;

public final class Filter implements Parcelable, Cloneable {

    @SerializedName("version")
    public int mVersion;

    @SerializedName("id")
    public String mId;

    @SerializedName("name")
    public String mName;

    @SerializedName("image")
    public String mImage;

    @SerializedName("resource")
    public String mResource;

    /**
     * Gson uses the no-argument constructor when one exists, so this initializer stays in effect
     * when the JSON omits intensity. The same applies to colorType.
     */
    @SerializedName("intensity")
    public float mIntensity = 0.75f;

    @SerializedName("colorType")
    public int mColorType = 2;

    public Filter() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;

        if (!(obj instanceof Filter))
            return false;

        Filter other = (Filter) obj;
        // TextUtils.equals treats two null ids as equal, so any two filters without ids compare
        // equal.
        return TextUtils.equals(this.mId, other.mId);
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0, the same as every other filter without an id.
        return mId == null ? 0 : mId.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        // The Parcel constructor reads in exactly this order. A new field must be added at the
        // same position in both.
        dst.writeInt(mVersion);
        dst.writeString(mId);
        dst.writeString(mName);
        dst.writeString(mImage);
        dst.writeString(mResource);
        dst.writeFloat(mIntensity);
        dst.writeInt(mColorType);
    }

    public Filter(Parcel src) {
        mVersion = src.readInt();
        mId = src.readString();
        mName = src.readString();
        mImage = src.readString();
        mResource = src.readString();
        mIntensity = src.readFloat();
        mColorType = src.readInt();
    }

    public static final Parcelable.Creator<Filter> CREATOR = new FilterCreator();
}
