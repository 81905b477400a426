/*
 * Holds a recommended user together with that user's photo feeds. Gson fills it from JSON, and it
 * is copied between Android components as a Parcelable.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.model.NewRecommendUserCreator;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import xyz.fenverio.ad.ads.NativeAd;

public class NewRecommendUser implements Parcelable {

  @SerializedName(value = "user")
  public User mUser;

  @SerializedName(value = "photos")
  public List<Feed> mFeeds;

  /**
   * Transient, so Gson skips it, and writeToParcel leaves it out, so a parceled copy always has it
   * null.
   */
  public transient NativeAd mNativeAd;

  public static final Creator<NewRecommendUser> CREATOR = new NewRecommendUserCreator();

  public NewRecommendUser() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.mUser, flags);
    dest.writeTypedList(this.mFeeds);
  }

  /**
   * Reads the user, then the feed list, in the same order writeToParcel wrote them.
   */
  public NewRecommendUser(Parcel in) {
    this.mUser = in.readParcelable(User.class.getClassLoader());
    this.mFeeds = in.createTypedArrayList(Feed.CREATOR);
  }
}
