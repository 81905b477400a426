/*
 * Carries everything the publish screen needs in a single Parcelable. The content source is
 * in-memory bytes, an absolute file path or a source name, chosen by which constructor runs, plus
 * metadata and optional nested parcelables. writeToParcel and the Parcel constructor must keep
 * identical field order, because each read consumes the next written value.
 */
package com.dalrario.kwik.module.impl.publish;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.module.impl.edit.VideoClipResult;
import com.dalrario.kwik.module.impl.publish.passthrough.MoveEffectInfo;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.module.impl.publish.passthrough.ReeditInfo;

import app.publish.intent.PublishIntentParamsCreator;

import java.io.File;

public final class PublishIntentParams implements Parcelable {
	public byte[] data;
	public String title;
	public String description;
	public String filePath;
	public int sourceType;
	public int flags;
	public String sourceName;
	public String extraText;
	public Music music;
	public long durationMillis;
	public VideoClipResult clipResult;
	public PassThroughParams passThroughParams;
	public ReeditInfo reeditInfo;
	public MoveEffectInfo moveEffectInfo;

    /**
     * Each public constructor sets only one of data, filePath or sourceName, leaving the other two
     * null. Code reading these params should expect just one of them to be populated.
     */
    public PublishIntentParams(byte[] data) {
        this.flags = 0;
        this.data = data;
    }

    /**
     * Stores only the absolute path string, so the File object itself never crosses the parcel. A
     * null file throws NullPointerException here.
     */
    public PublishIntentParams(File file) {
        this.flags = 0;
        this.filePath = file.getAbsolutePath();
    }

    public PublishIntentParams(String sourceName) {
        this.flags = 0;
        this.sourceName = sourceName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.data);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.filePath);
        dest.writeInt(this.sourceType);
        dest.writeInt(this.flags);
        dest.writeString(this.sourceName);
        dest.writeString(this.extraText);
        dest.writeParcelable(this.music, flags);
        dest.writeLong(this.durationMillis);
        dest.writeParcelable(this.clipResult, flags);
        dest.writeParcelable(this.passThroughParams, flags);
        dest.writeParcelable(this.reeditInfo, flags);
        dest.writeParcelable(this.moveEffectInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PublishIntentParams(Parcel in) {
        this.flags = 0;
        this.data = in.createByteArray();
        this.title = in.readString();
        this.description = in.readString();
        this.filePath = in.readString();
        this.sourceType = in.readInt();
        this.flags = in.readInt();
        this.sourceName = in.readString();
        this.extraText = in.readString();
        this.music = (Music)in.readParcelable(Music.class.getClassLoader());
        this.durationMillis = in.readLong();
        this.clipResult = (VideoClipResult)in.readParcelable(VideoClipResult.class.getClassLoader());
        this.passThroughParams = (PassThroughParams)in.readParcelable(PassThroughParams.class.getClassLoader());
        this.reeditInfo = (ReeditInfo)in.readParcelable(ReeditInfo.class.getClassLoader());
        this.moveEffectInfo = (MoveEffectInfo)in.readParcelable(MoveEffectInfo.class.getClassLoader());
    }

    public static final Creator<PublishIntentParams> CREATOR = new PublishIntentParamsCreator();
}
