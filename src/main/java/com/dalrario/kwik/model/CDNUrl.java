/*
 * Holds one CDN address of a media item, built in code or by Gson and passed as a Parcelable. The
 * parcel order is url, pattern, ip, which differs from the argument order of the three-argument
 * constructor; writeToParcel and the Parcel constructor agree with each other.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.model.CDNUrlCreator;
import com.google.gson.annotations.SerializedName;

/**
 * One address of a picture or video on a CDN. mUrlPattern, when set, holds {w}/{h} placeholders
 * for a sized copy.
 */
public class CDNUrl implements Parcelable {
  @SerializedName(value = "url")
  public String mUrl;

  @SerializedName(value = "urlPattern")
  public String mUrlPattern;

  @SerializedName(value = "ip")
  public String mIp;

  public static final Creator<CDNUrl> CREATOR = new CDNUrlCreator();

  /**
   * Sets only the url; ip and pattern stay null.
   */
  public CDNUrl(String url) {
    this.mUrl = url;
  }

  /**
   * The ip comes before urlPattern here, unlike the parcel order.
   */
  public CDNUrl(String url, String ip, String urlPattern) {
    this.mUrl = url;
    this.mIp = ip;
    this.mUrlPattern = urlPattern;
  }

  public CDNUrl(Parcel in) {
    this.mUrl = in.readString();
    this.mUrlPattern = in.readString();
    this.mIp = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.mUrl);
    dest.writeString(this.mUrlPattern);
    dest.writeString(this.mIp);
  }
}
