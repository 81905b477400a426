package app.feed.model;

import f.g.f.a.c_2;

public class BannerInfo {
  @c_2("bannerId")
  public String mBannerId;

  @c_2("actionType")
  public String mActionTypes;

  @c_2("actionUrl")
  public String mActionUrl;

  /**
   * Read from the json key resourceUrl, not imageUrl.
   */
  @c_2("resourceUrl")
  public String mImageUrl;
}
