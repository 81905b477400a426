/*
 * Carries one page of a music tag feed. Gson fills the sound author and count from JSON, while the
 * cursor, feed list and llsid fields come from FeedResponse2. The Parcelable code writes the whole
 * response to a Parcel and rebuilds it from one.
 */
package com.dalrario.kwik.tag.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.UgcSoundAuthor;

import app.feed.response.FeedResponse2;
import app.tag.model.MusicTagResponseCreator;

public final class MusicTagResponse extends FeedResponse2 implements Parcelable {
  /**
   * Rebuilding from a Parcel goes through MusicTagResponseCreator rather than an inline Creator.
   */
  public static final Creator<MusicTagResponse> CREATOR = new MusicTagResponseCreator();

  @SerializedName("ugcSoundAuthor")
  public UgcSoundAuthor mUgcSoundAuthor;

  @SerializedName("count")
  public int mCount;

  public MusicTagResponse() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order is cursor, author, count, feeds, llsid. The Parcel constructor reads in
    // exactly this order, so any field that is added or moved must change in both places.
    dest.writeString(this.mCursor);
    dest.writeParcelable(this.mUgcSoundAuthor, flags);
    dest.writeInt(this.mCount);
    dest.writeList(this.mFeeds);
    dest.writeString(this.mLlsid);
  }

  public MusicTagResponse(Parcel in) {
    this.mCursor = in.readString();
    this.mUgcSoundAuthor = in.readParcelable(UgcSoundAuthor.class.getClassLoader());
    this.mCount = in.readInt();
    // Feed items are read with Feed's class loader, so only Feed elements are expected in the
    // list.
    this.mFeeds = in.readArrayList(Feed.class.getClassLoader());
    this.mLlsid = in.readString();
  }

}
