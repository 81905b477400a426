/*
 * Describes a tag by its text, its id and how many photos carry it.
 */
package app.feed.response;

import com.google.gson.annotations.SerializedName;

public final class PhotoTagInfo {

  @SerializedName("tag")
  public String mTag;

  @SerializedName("tagId")
  public long mTagId;

  @SerializedName("photoCount")
  public int mPhotoCount;
}
