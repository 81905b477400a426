/*
 * Keeps the per-item values the server sends with a feed: recommend reason, experiment tag,
 * list-load id, opaque value and forward params. It also keeps a local session id and source type,
 * and parcels all seven fields.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.feed.model.PassBackCreator;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class PassBack implements Parcelable {
  @SerializedName(value = "reco_reason")
  public String mRecommendReason;

  @SerializedName(value = "exp_tag")
  public String mExpTag;

  public String mSessionId;

  public int mSourceType;

  /** The opaque value the server wants back in the logs of this item. */
  @SerializedName(value = "value")
  public String value;

  /** The id of the list load that brought this item. */
  @SerializedName(value = "llsid")
  public String mLlsid;

  @SerializedName(value = "forward_params")
  public HashMap<String, String> mForwardParams;

  public static final Creator<PassBack> CREATOR = new PassBackCreator();

  public PassBack() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.mRecommendReason);
    dest.writeString(this.mExpTag);
    dest.writeString(this.mSessionId);
    dest.writeInt(this.mSourceType);
    dest.writeString(this.value);
    dest.writeString(this.mLlsid);
    dest.writeMap(this.mForwardParams);
  }

  /**
   * Reads the seven fields in writeToParcel's order. mSourceType is the only int, and the string
   * map is read last with readHashMap.
   */
  public PassBack(Parcel in) {
    this.mRecommendReason = in.readString();
    this.mExpTag = in.readString();
    this.mSessionId = in.readString();
    this.mSourceType = in.readInt();
    this.value = in.readString();
    this.mLlsid = in.readString();
    this.mForwardParams = in.readHashMap(HashMap.class.getClassLoader());
  }
}
