/*
 * Holds the result of an upload as Gson maps it from JSON: ids, thumbnail and video URLs, a
 * deadline, tags, caption, location, status codes and a string map of forwarding parameters. The
 * same object is flattened into a Parcel and rebuilt from one. The Parcel constructor has to read
 * fields in the exact order writeToParcel writes them. That order is not the field declaration
 * order: the map comes before the location title and the photo status.
 */
package com.dalrario.kwik.publish.upload.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalrario.kwik.entity.TagItem;

import com.google.gson.annotations.SerializedName;
import app.upload.response.UploadResponseCreator;

import java.util.HashMap;
import java.util.List;

public final class UploadResponse implements Parcelable {
  @SerializedName("photo_id") public String mPhotoId;
  @SerializedName("user_id") public String mUserId;
  @SerializedName("thumbnail_url") public String mThumbUrl;
  @SerializedName("main_mv_url") public String mVideoUrl;
  @SerializedName("snapShowDeadline") public long mSnapShowDeadline;
  @SerializedName("tags") public List<TagItem> mTagItems;
  @SerializedName("caption") public String mCaption;
  @SerializedName("poi_id") public long mLocationId;
  @SerializedName("tag_hash_type") public int mTagHashType;
  @SerializedName("poi_title") public String mLocationTitle;
  @SerializedName("photo_status") public int mPhotoStatus;
  /**
   * Starts as an empty map, so objects built with the no-arg constructor have a non-null map until
   * it is overwritten.
   */
  @SerializedName("forward_stats_params") public HashMap<String, String> mForwardStatsParams = new HashMap<>();

  public static final Creator<UploadResponse> CREATOR = new UploadResponseCreator();

  /**
   * The no-arg constructor lets Gson create instances normally, so the map initializer above runs.
   */
  public UploadResponse() {
  }

  public UploadResponse(Parcel in) {
    mPhotoId = in.readString();
    mUserId = in.readString();
    mThumbUrl = in.readString();
    mVideoUrl = in.readString();
    mSnapShowDeadline = in.readLong();
    // Pairs with writeTypedList. A null list is written as a -1 marker and comes back as null, not
    // as an empty list.
    mTagItems = in.createTypedArrayList(TagItem.CREATOR);
    mCaption = in.readString();
    mLocationId = in.readLong();
    mTagHashType = in.readInt();
    // Read between mTagHashType and mLocationTitle to match the write position of writeMap. A null
    // map round-trips as null.
    mForwardStatsParams = in.readHashMap(HashMap.class.getClassLoader());
    mLocationTitle = in.readString();
    mPhotoStatus = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flag) {
    dest.writeString(mPhotoId);
    dest.writeString(mUserId);
    dest.writeString(mThumbUrl);
    dest.writeString(mVideoUrl);
    dest.writeLong(mSnapShowDeadline);
    dest.writeTypedList(mTagItems);
    dest.writeString(mCaption);
    dest.writeLong(mLocationId);
    dest.writeInt(mTagHashType);
    dest.writeMap(mForwardStatsParams);
    dest.writeString(mLocationTitle);
    dest.writeInt(mPhotoStatus);
  }
}
