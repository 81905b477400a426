/*
 * Models a tag with an id, name, cover URL, type and nested view, like and photo counts. It is
 * filled by Gson, copied through parcels, or built directly from four values. Equality and hashing
 * rest on mId alone, so tags from different sources with the same non-empty id match in sets and
 * maps.
 */
package com.dalrario.kwik.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.app.core.model.TagCreator;
import app.feed.model.TagStatsCreator;
import com.google.gson.annotations.SerializedName;

public class Tag implements Parcelable {
  @SerializedName(value = "id")
  public String mId;

  @SerializedName(value = "name")
  public String mName;

  @SerializedName(value = "coverUrl")
  public String mCoverUrl;

  @SerializedName(value = "type")
  public int mType;

  @SerializedName(value = "stats")
  public Stats mStats;

  public static final Creator<Tag> CREATOR = new TagCreator();

  public Tag() {
  }

  /**
   * isHotVideo is stored as the new Stats' photo count, with the view and like counts at 0. For
   * example, an isHotVideo of 1 gives stats of 0, 0 and 1.
   */
  public Tag(String tagId, String tagName, String picUrl, int isHotVideo) {
    mId = tagId;
    mName = tagName;
    mCoverUrl = picUrl;
    mStats = new Stats(0, 0, isHotVideo);
  }

  /**
   * Only an object of exactly the Tag class can be equal, compared by mId. A null or empty mId
   * is equal only to the same object, matching hashCode.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (o == null || Tag.class != o.getClass()) {
      return false;
    }

    Tag tag = (Tag) o;
    return !TextUtils.isEmpty(mId) && mId.equals(tag.mId);
  }

  @Override
  public int hashCode() {
    // Falling back to the identity hash keeps hashCode consistent with equals for tags with a null
    // or empty id.
    return !TextUtils.isEmpty(mId) ? mId.hashCode() : super.hashCode();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mId);
    dest.writeString(mName);
    dest.writeString(mCoverUrl);
    dest.writeInt(mType);
    // Stats is parceled as a nested Parcelable, and a null mStats round-trips as null.
    dest.writeParcelable(mStats, flags);
  }

  public Tag(Parcel in) {
    mId = in.readString();
    mName = in.readString();
    mCoverUrl = in.readString();
    mType = in.readInt();
    mStats = in.readParcelable(Stats.class.getClassLoader());
  }

  /**
   * Holds a tag's three int counts. They are parceled, and read back by the Parcel constructor, in
   * the order view, like, photo.
   */
  public static class Stats implements Parcelable {
    @SerializedName(value = "viewCount")
    public int mViewCount;

    @SerializedName(value = "likeCount")
    public int mLikeCount;

    @SerializedName(value = "photoCount")
    public int mPhotoCount;

    public static final Creator<Stats> CREATOR = new TagStatsCreator();

    public Stats(int viewCount, int likeCount, int photoCount) {
      mViewCount = viewCount;
      mLikeCount = likeCount;
      mPhotoCount = photoCount;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.mViewCount);
      dest.writeInt(this.mLikeCount);
      dest.writeInt(this.mPhotoCount);
    }

    public Stats(Parcel in) {
      this.mViewCount = in.readInt();
      this.mLikeCount = in.readInt();
      this.mPhotoCount = in.readInt();
    }
  }

}
