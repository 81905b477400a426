/*
 * Carries the arguments for a music tag page as Gson-mapped fields and as a Parcelable. Only name,
 * music, ssid, the H5 flag, UGC music and photo count go through a Parcel. prePhotoInfo, file and
 * sourceType are not written, so a parceled copy has them back at null, null and 0.
 */
package com.dalrario.kwik.module.impl.tag;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.PrePhotoInfo;
import com.dalrario.kwik.model.UgcMusic;

import com.google.gson.annotations.SerializedName;
import app.tag.parcel.MusicTagIntentParamsCreator;

import java.io.File;

public final class MusicTagIntentParams implements Parcelable {
    public static final Creator<MusicTagIntentParams> CREATOR = new MusicTagIntentParamsCreator();
    @SerializedName("fromH5")
    public boolean mFromH5;
    @SerializedName("music")
    public Music mMusic;
    @SerializedName("name")
    public String mName;
    @SerializedName("photoCount")
    public int mPhotoCount;
    @SerializedName("prePhotoInfo")
    public PrePhotoInfo mPrePhotoInfo;
    @SerializedName("ssid")
    public String mUssid;
    @SerializedName("ugcMusic")
    public UgcMusic mUgcMusic;
    public File file;
    public int sourceType;

    public MusicTagIntentParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public MusicTagIntentParams(Parcel in) {
        this.mName = in.readString();
        // Nested Parcelables are rebuilt with their own class's loader, and a null that was
        // written reads back as null.
        this.mMusic = (Music) in.readParcelable(Music.class.getClassLoader());
        this.mUssid = in.readString();
        // The boolean travels as a byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        this.mFromH5 = in.readByte() != 0;
        this.mUgcMusic = (UgcMusic) in.readParcelable(UgcMusic.class.getClassLoader());
        this.mPhotoCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mName);
        dest.writeParcelable(this.mMusic, flags);
        dest.writeString(this.mUssid);
        dest.writeByte((byte) (this.mFromH5 ? 1 : 0));
        dest.writeParcelable(this.mUgcMusic, flags);
        dest.writeInt(this.mPhotoCount);
    }
}
