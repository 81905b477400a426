package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.model.PrePhotoInfoCreator;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * The photo a page was opened from. Its exp tag goes out as the prefix of follow calls made on
 * the new page, and its photo uri as their referer.
 */
public class PrePhotoInfo implements Parcelable {
  @SerializedName(value = "photo_id")
  public String mPhotoId;

  @SerializedName(value = "user_id")
  public String mUserId;

  @SerializedName(value = "prefix")
  public String prefix;

  @SerializedName(value = "caption")
  public String mCaption;

  public static final Creator<PrePhotoInfo> CREATOR = new PrePhotoInfoCreator();

  public PrePhotoInfo(String photoId, String userId, String prefix) {
    this.mPhotoId = photoId;
    this.mUserId = userId;
    this.prefix = prefix;
  }

  public PrePhotoInfo(Parcel in) {
    this.mPhotoId = in.readString();
    this.mUserId = in.readString();
    this.prefix = in.readString();
    this.mCaption = in.readString();
  }

  public String getPhotoId() {
    return mPhotoId;
  }

  public String getReferer() {
    return String.format(Locale.US, "ks://photo/%s/%s", mUserId, mPhotoId);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.mPhotoId);
    dest.writeString(this.mUserId);
    dest.writeString(this.prefix);
    dest.writeString(this.mCaption);
  }
}
