/*
 * Carries the three like-animation drawable urls, read by Gson from the config JSON and passed
 * between components as a Parcelable of three strings.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.model.LikeAnimConfigCreator;
import com.google.gson.annotations.SerializedName;

/**
 * Urls of the drawables the like animation uses, from the hot-start config.
 */
public class LikeAnimConfig implements Parcelable {
  @SerializedName(value = "like_drawable")
  public String mLikeDrawable;

  @SerializedName(value = "double_like_drawable")
  public String mDoubleLikeDrawable;

  @SerializedName(value = "explode_drawable")
  public String mExplodeDrawable;

  public static final Creator<LikeAnimConfig> CREATOR = new LikeAnimConfigCreator();

  public LikeAnimConfig() {
  }

  /**
   * Reads the strings in the order writeToParcel writes them: like, double like, explode. Both
   * sides must change together, or the urls land in the wrong fields.
   */
  public LikeAnimConfig(Parcel in) {
    this.mLikeDrawable = in.readString();
    this.mDoubleLikeDrawable = in.readString();
    this.mExplodeDrawable = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.mLikeDrawable);
    dest.writeString(this.mDoubleLikeDrawable);
    dest.writeString(this.mExplodeDrawable);
  }
}
