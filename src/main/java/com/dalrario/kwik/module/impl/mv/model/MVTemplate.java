/*
 * Holds one template's description, filled from JSON through the Gson @SerializedName keys or
 * rebuilt from a Parcel. writeToParcel and the Parcel constructor walk the same seventeen fields
 * in the same order, so the two must be edited together. Any field added, removed or reordered on
 * one side but not the other shifts every later read and corrupts the object.
 */
package com.dalrario.kwik.module.impl.mv.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.model.Music;

import app.mv.model.MVTemplateCreator;

public final class MVTemplate implements Parcelable {
	/**
	 * Gson matches JSON keys against these annotated names, not the field names. A field can
	 * therefore be renamed in Java without changing the JSON it reads, but changing an annotation
	 * string breaks parsing of existing payloads.
	 */
	@SerializedName("templateId")
	public String mId;
	@SerializedName("templateDisplayName")
    public String mTemplateDisplayName;
	@SerializedName("numberOfPics")
    public int mPictureCount;
	@SerializedName("coverUrl")
    public String mCoverUrl;
	@SerializedName("videoUrl")
    public String mVideoUrl;
	@SerializedName("resourcesUrl")
    public String mResources;
	@SerializedName("width")
    public int mWidth;
	@SerializedName("height")
    public int mHeight;
	@SerializedName("materialWidth")
    public int mMaterialWidth;
	@SerializedName("materialHeight")
    public int mMaterialHeight;
	@SerializedName("music")
    public Music mMusic;
	@SerializedName("recommended")
    public boolean mRecommended;
	@SerializedName("materialType")
    public String mMaterialType;
	@SerializedName("coverTimeMillis")
    public long mCoverTime;
	@SerializedName("videoLengthMillis")
    public long mDuration;
	@SerializedName("coverColor")
    public String mCoverColor;
	@SerializedName("subscript")
    public String mSubscript;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mTemplateDisplayName);
        dest.writeInt(this.mPictureCount);
        dest.writeString(this.mCoverUrl);
        dest.writeString(this.mVideoUrl);
        dest.writeString(this.mResources);
        dest.writeInt(this.mWidth);
        dest.writeInt(this.mHeight);
        dest.writeInt(this.mMaterialWidth);
        dest.writeInt(this.mMaterialHeight);
        // Music is written as a nested parcelable, so a null mMusic is allowed and reads back as
        // null at the matching step of the constructor.
        dest.writeParcelable(this.mMusic, flags);
        // Parcel has no boolean write here, so the flag travels as a byte holding 1 or 0.
        dest.writeByte((byte)(this.mRecommended ? 1 : 0));
        dest.writeString(this.mMaterialType);
        dest.writeLong(this.mCoverTime);
        dest.writeLong(this.mDuration);
        dest.writeString(this.mCoverColor);
        dest.writeString(this.mSubscript);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields strictly in the order writeToParcel wrote them. For example, the fourth read
     * must be mCoverUrl because the fourth write is mCoverUrl.
     */
    public MVTemplate(Parcel in) {
        this.mId = in.readString();
        this.mTemplateDisplayName = in.readString();
        this.mPictureCount = in.readInt();
        this.mCoverUrl = in.readString();
        this.mVideoUrl = in.readString();
        this.mResources = in.readString();
        this.mWidth = in.readInt();
        this.mHeight = in.readInt();
        this.mMaterialWidth = in.readInt();
        this.mMaterialHeight = in.readInt();
        this.mMusic = (Music)in.readParcelable(Music.class.getClassLoader());
        // Any nonzero byte counts as true, which matches the 1 written for true.
        this.mRecommended = in.readByte() != 0;
        this.mMaterialType = in.readString();
        this.mCoverTime = in.readLong();
        this.mDuration = in.readLong();
        this.mCoverColor = in.readString();
        this.mSubscript = in.readString();
    }

    public static final Creator<MVTemplate> CREATOR = new MVTemplateCreator();
}
