package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.model.CDNUrlCreator;
import com.google.gson.annotations.SerializedName;

/**
 * One address of a resource and the CDN that serves it.
 */
public class CDNUrl implements Parcelable {

  @SerializedName(value = "cdn")
  public String mCdn;

  @SerializedName(value = "url")
  public String mUrl;

  public static final Creator<CDNUrl> CREATOR = new CDNUrlCreator();

  public CDNUrl(String url) {
    mUrl = url;
  }

  public CDNUrl(Parcel source) {
    mCdn = source.readString();
    mUrl = source.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mCdn);
    dest.writeString(mUrl);
  }
}
