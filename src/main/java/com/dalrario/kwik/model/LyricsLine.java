/*
 * Holds one lyrics line for Gson and Parcel: its start time, text, singer and the per-word timings
 * in mMeta.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.model.LyricsLineCreator;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One timed line of lyrics; mSinger is "MALE"/"FEMALE"/... when the line names its singer.
 */
public class LyricsLine implements Parcelable, Cloneable {
  @SerializedName(value = "start")
  public int mStart;

  @SerializedName(value = "text")
  public String mText;

  @SerializedName(value = "singer")
  public String mSinger;

  /**
   * Starts empty, so a line built here, or read from JSON with no meta key, still has a list to
   * walk.
   */
  @SerializedName(value = "meta")
  public List<LyricsMeta> mMeta = new ArrayList<>();

  public static final Creator<LyricsLine> CREATOR = new LyricsLineCreator();

  public LyricsLine() {
  }

  /**
   * A shallow copy: the clone gets its own start, text and singer fields but shares the same mMeta
   * list, so adding or removing words on one shows on the other.
   */
  @Override
  public LyricsLine clone() {
    try {
      return (LyricsLine) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  public LyricsLine(Parcel in) {
    this.mStart = in.readInt();
    this.mText = in.readString();
    this.mSinger = in.readString();
    // The word timings come as a typed list after the three scalar fields, matching writeToParcel.
    this.mMeta = in.createTypedArrayList(LyricsMeta.CREATOR);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.mStart);
    dest.writeString(this.mText);
    dest.writeString(this.mSinger);
    dest.writeTypedList(this.mMeta);
  }
}
