package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.model.LyricsCreator;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Lyrics of a music track as read from its lrc file; times are in milliseconds.
 */
public class Lyrics implements Parcelable {
  @SerializedName(value = "artist")
  public String mArtist;

  @SerializedName(value = "title")
  public String mTitle;

  @SerializedName(value = "producer")
  public String mProducer;

  @SerializedName(value = "duration")
  public int mDuration;

  @SerializedName(value = "offset")
  public int mOffset;

  @SerializedName(value = "lines")
  public List<LyricsLine> mLines = new ArrayList<>();

  public static final Creator<Lyrics> CREATOR = new LyricsCreator();

  public Lyrics() {
  }

  /**
   * Copies the header fields and takes a list of its own holding the same lines, so lines can be
   * dropped from the copy without touching the source.
   */
  public Lyrics(Lyrics source) {
    this.mArtist = source.mArtist;
    this.mTitle = source.mTitle;
    this.mProducer = source.mProducer;
    this.mDuration = source.mDuration;
    this.mOffset = source.mOffset;
    this.mLines = new ArrayList<>(source.mLines);
  }

  public Lyrics(Parcel in) {
    this.mArtist = in.readString();
    this.mTitle = in.readString();
    this.mProducer = in.readString();
    this.mDuration = in.readInt();
    this.mOffset = in.readInt();
    this.mLines = in.createTypedArrayList(LyricsLine.CREATOR);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.mArtist);
    dest.writeString(this.mTitle);
    dest.writeString(this.mProducer);
    dest.writeInt(this.mDuration);
    dest.writeInt(this.mOffset);
    dest.writeTypedList(this.mLines);
  }
}
