/*
 * Describes one playback rate variant: its lower and upper bound values, CDN URL list, size,
 * default flag and rate. The transient fields are filled at runtime, and Gson leaves them alone.
 * Photo.play() sets mLabel and mHasWatermark on the variants it finds.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.model.RateUrlItemCreator;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RateUrlItem implements Parcelable {
  @SerializedName(value = "lower_bound")
  public long mLowerBound;

  @SerializedName(value = "upper_bound")
  public long mUpperBound;

  @SerializedName(value = "urls")
  public List<CDNUrl> mUrls;

  @SerializedName(value = "size")
  public String mSize;

  @SerializedName(value = "default")
  public boolean mDefault;

  @SerializedName(value = "rate")
  public int mRate;

  public transient String mLabel;

  public transient int mIndex;

  public transient boolean mHasWatermark;

  /** The CDN host and quality notes of the URL picked for playing, for the play log. */
  public transient String host;

  public transient String qosInfo;

  public static final Creator<RateUrlItem> CREATOR = new RateUrlItemCreator();

  /**
   * Starting with an empty list means an item built by this constructor begins with a non-null
   * mUrls.
   */
  public RateUrlItem() {
    mUrls = new ArrayList<>();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(this.mLowerBound);
    dest.writeLong(this.mUpperBound);
    dest.writeTypedList(this.mUrls);
    dest.writeString(this.mSize);
    dest.writeByte((byte) (this.mDefault ? 1 : 0));
    dest.writeInt(this.mRate);
    // mLabel and mHasWatermark are transient for Gson but still travel in the parcel. mIndex, host
    // and qosInfo are not written, so a parceled copy holds 0 and null for them.
    dest.writeString(this.mLabel);
    dest.writeByte((byte) (mHasWatermark ? 1 : 0));
  }

  /**
   * Reads in writeToParcel's order, ending with the label and the watermark byte.
   */
  public RateUrlItem(Parcel in) {
    this.mLowerBound = in.readLong();
    this.mUpperBound = in.readLong();
    this.mUrls = in.createTypedArrayList(CDNUrl.CREATOR);
    this.mSize = in.readString();
    this.mDefault = in.readByte() != 0;
    this.mRate = in.readInt();
    this.mLabel = in.readString();
    this.mHasWatermark = in.readByte() != 0;
  }
}
