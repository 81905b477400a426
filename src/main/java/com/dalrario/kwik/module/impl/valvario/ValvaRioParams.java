package com.dalrario.kwik.module.impl.valvario;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.module.impl.publish.passthrough.UgcParams;

import app.product.params.ValvaRioParamsCreator;

/**
 * What the create menu was opened from and what it carries on to the shoot, album and poster
 * entries: a tag, a music track, a sound from another post.
 */
public class ValvaRioParams implements Parcelable {

    public static final Parcelable.Creator<ValvaRioParams> CREATOR = new ValvaRioParamsCreator();

    public String entranceSource = "home";
    public String publishSource = "home";
    public String hashTag;
    public UgcParams ugcParams;
    public MusicInfo musicInfo;

    public ValvaRioParams() {
    }

    public ValvaRioParams(Parcel in) {
        entranceSource = in.readString();
        publishSource = in.readString();
        hashTag = in.readString();
        ugcParams = in.readParcelable(UgcParams.class.getClassLoader());
        musicInfo = in.readParcelable(MusicInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(entranceSource);
        dest.writeString(publishSource);
        dest.writeString(hashTag);
        dest.writeParcelable(ugcParams, flags);
        dest.writeParcelable(musicInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
