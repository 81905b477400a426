/*
 * Gson model of a banner with its id, action type, action URL, and a resource URL stored as the
 * image URL.
 */
package app.feed.model;

import com.google.gson.annotations.SerializedName;

public class BannerInfo {
  @SerializedName("bannerId")
  public String mBannerId;

  @SerializedName("actionType")
  public String mActionTypes;

  @SerializedName("actionUrl")
  public String mActionUrl;

  @SerializedName("resourceUrl")
  public String mImageUrl;
}
