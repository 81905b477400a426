/*
 * Describes one quality level of a video: a rate name, one download entry per CDN url, and the
 * index of the entry in use. It is built from a url list or from JSON, and parcelled as rate,
 * entry list and index in that order.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.model.BitRateCreator;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One rate of a video ("high", "middle", "low", "gif", "image") with a download entry per CDN
 * url; mCurrentDownloadIndex is the entry being downloaded.
 */
public class BitRate implements Parcelable {
  @SerializedName(value = "rate")
  public String mRate;

  @SerializedName(value = "downloadInfos")
  public List<PhotoDownloadInfo> mPhotoDownloadInfos;

  @SerializedName(value = "currentIndex")
  public int mCurrentDownloadIndex;

  public static final Creator<BitRate> CREATOR = new BitRateCreator();

  /**
   * A null cdnUrls gives an empty list, not null. mCurrentDownloadIndex starts at 0, the first
   * entry.
   */
  public BitRate(String rate, List<String> cdnUrls) {
    this.mRate = rate;
    this.mPhotoDownloadInfos = new ArrayList<>();
    if (cdnUrls != null) {
      for (String url : cdnUrls) {
        mPhotoDownloadInfos.add(new PhotoDownloadInfo(url));
      }
    }
  }

  public BitRate(Parcel in) {
    this.mRate = in.readString();
    // createTypedArrayList returns null when a null list was written, so a parcelled copy can hold
    // a null list, unlike one built from urls.
    this.mPhotoDownloadInfos = in.createTypedArrayList(PhotoDownloadInfo.CREATOR);
    this.mCurrentDownloadIndex = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.mRate);
    dest.writeTypedList(this.mPhotoDownloadInfos);
    dest.writeInt(this.mCurrentDownloadIndex);
  }
}
