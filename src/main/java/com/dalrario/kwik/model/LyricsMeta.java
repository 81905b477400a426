package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.model.LyricsMetaCreator;
import com.google.gson.annotations.SerializedName;

/**
 * Timing of one word of a lyrics line: mPosition is the index of its first character in the
 * line's text, mStart and mDuration are in milliseconds.
 */
public class LyricsMeta implements Parcelable {
  @SerializedName(value = "position")
  public int mPosition;

  @SerializedName(value = "start")
  public int mStart;

  @SerializedName(value = "duration")
  public int mDuration;

  public static final Creator<LyricsMeta> CREATOR = new LyricsMetaCreator();

  public LyricsMeta(int position) {
    this.mPosition = position;
  }

  public LyricsMeta(Parcel in) {
    this.mPosition = in.readInt();
    this.mStart = in.readInt();
    this.mDuration = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.mPosition);
    dest.writeInt(this.mStart);
    dest.writeInt(this.mDuration);
  }
}
