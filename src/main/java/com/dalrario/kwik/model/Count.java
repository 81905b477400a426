/*
 * Holds the five counters of a feed, filled by Gson from the server's count keys and all 0 after
 * the no-argument constructor. They are parcelled as five ints in the order like, comment, view,
 * forward, download. The Parcel constructor reads them in that order, so the two methods must
 * change together.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.model.CountCreator;
import com.google.gson.annotations.SerializedName;

/**
 * The counters shown under a feed.
 */
public class Count implements Parcelable {
  @SerializedName(value = "like_count")
  public int mLikeNum;

  @SerializedName(value = "comment_count")
  public int mCommentNum;

  @SerializedName(value = "view_count")
  public int mViewNum;

  @SerializedName(value = "forward_count")
  public int mForwardNum;

  @SerializedName(value = "download_count")
  public int mDownloadNum;

  public static final Creator<Count> CREATOR = new CountCreator();

  public Count() {
  }

  public Count(Parcel in) {
    this.mLikeNum = in.readInt();
    this.mCommentNum = in.readInt();
    this.mViewNum = in.readInt();
    this.mForwardNum = in.readInt();
    this.mDownloadNum = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.mLikeNum);
    dest.writeInt(this.mCommentNum);
    dest.writeInt(this.mViewNum);
    dest.writeInt(this.mForwardNum);
    dest.writeInt(this.mDownloadNum);
  }
}
