/*
 * Describes a tag with its id, text, photo count, flags and optional music, mapped from JSON by
 * Gson through the SerializedName keys and carried across Parcels. Equality and hashing follow the
 * tag text when it is set, and fall back to instance identity otherwise.
 */
package com.dalrario.kwik.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.Music;

import com.google.gson.annotations.SerializedName;
import app.entity.TagItemCreator;
import app.common.text.span.SpanTarget;

import java.util.Objects;

public class TagItem implements Parcelable, SpanTarget {

    public static final Parcelable.Creator<TagItem> CREATOR = new TagItemCreator();
    @SerializedName("tagId")
    public long mTagId;
    @SerializedName("tag")
    public String mTag;
    @SerializedName("photoCount")
    public int mCount;
    @SerializedName("fullMatch")
    public boolean mIsMatch;
    @SerializedName("rich")
    public boolean mRich;
    @SerializedName("music")
    public Music mMusic;
    /**
     * Neither flagged nor mIsMatch is parceled, so a copy rebuilt from a Parcel has both set to
     * false.
     */
    public boolean flagged = false;

    public TagItem() {
    }

    @Override
    public boolean isSameObject(Object target) {
        // Object.equals compares references, unlike equals, which compares mTag.
        return super.equals(target);
    }

    @Override
    public boolean equals(Object target) {
        // Two items are equal when both have a non-null mTag with the same text, whatever their
        // ids or counts. For example, tags "cat" with ids 1 and 2 are equal. If either mTag is
        // null, an item equals only itself.
        return target instanceof TagItem && this.mTag != null && ((TagItem) target).mTag != null ? this.mTag.equals(((TagItem) target).mTag) : super.equals(target);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: the tag text's hash when the text is set, otherwise the
        // identity hash.
        return this.mTag != null ? this.mTag.hashCode() : super.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // TagItem(Parcel) reads these five values back in the same order.
        dest.writeLong(this.mTagId);
        dest.writeString(this.mTag);
        dest.writeInt(this.mCount);
        dest.writeByte(this.mRich ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.mMusic, flags);
    }

    public TagItem(Parcel in) {
        this.mTagId = in.readLong();
        this.mTag = in.readString();
        this.mCount = in.readInt();
        this.mRich = in.readByte() != 0;
        this.mMusic = in.readParcelable(Music.class.getClassLoader());
    }
}
