/*
 * Bundles a Music track with its lyrics, a meta string, a local file path and clip info, mapped by
 * Gson and carried through a Parcel. The Parcel order starts with the file path, which differs
 * from the field order, and both directions follow it. clone is a shallow copy, so the copy shares
 * the same Music, Lyrics and ClipInfo objects.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.feed.model.MusicInfoCreator;
import com.google.gson.annotations.SerializedName;

public final class MusicInfo implements Parcelable, Cloneable {

    public static final Creator<MusicInfo> CREATOR = new MusicInfoCreator();
    @SerializedName("music")
    public Music mMusic;
    @SerializedName("musicLyrics")
    public Lyrics mLyrics;
    @SerializedName("musicMeta")
    public String mMeta;
    @SerializedName("musicPath")
    public String mFilePath;
    @SerializedName("clipInfo")
    public ClipInfo mClipInfo;

    public MusicInfo() {
    }

    public MusicInfo(Parcel parcel) {
        mFilePath = parcel.readString();
        // Nested items are read with MusicInfo's class loader, which has to be able to load Music,
        // Lyrics and ClipInfo.
        mMusic = parcel.readParcelable(MusicInfo.class.getClassLoader());
        mLyrics = parcel.readParcelable(MusicInfo.class.getClassLoader());
        mMeta = parcel.readString();
        mClipInfo = parcel.readParcelable(MusicInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mFilePath);
        parcel.writeParcelable(mMusic, flags);
        parcel.writeParcelable(mLyrics, flags);
        parcel.writeString(mMeta);
        parcel.writeParcelable(mClipInfo, flags);
    }

    @Override
    public MusicInfo clone() {
        try {
            // Changes made to mMusic through the copy are seen by the original as well;
            // Music.clone gives a separate track.
            return (MusicInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return null;
    }

}
