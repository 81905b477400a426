/*
 * Gson model of a tag with its photo feeds. It also carries a native ad that is kept out of
 * serialization and out of equality.
 */
package app.feed.model;

import android.text.TextUtils;

import com.dalrario.kwik.model.Feed;

import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

import xyz.fenverio.ad.ads.NativeAd;

public class FeedTagGroup {

  @SerializedName("type")
  public String mType;

  @SerializedName("tag")
  public TagInfo mTagInfo;

  @SerializedName("photoCount")
  public int mPhotoCount;

  @SerializedName("photos")
  public List<Feed> mFeeds;

  /**
   * Because the field is transient, Gson skips it in both directions, and equals and hashCode
   * ignore it as well.
   */
  public transient NativeAd nativeAd;

  /**
   * This is a case-sensitive match on the type string, so a null type gives false.
   */
  public boolean isMusicTag() {
    return TextUtils.equals("MUSIC_TAG", mType);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FeedTagGroup)) {
      return false;
    }
    FeedTagGroup that = (FeedTagGroup) o;
    // The same four fields feed hashCode, so groups that compare equal also hash alike.
    return mPhotoCount == that.mPhotoCount &&
        TextUtils.equals(mType, that.mType) &&
        Objects.equals(mTagInfo, that.mTagInfo) &&
        Objects.equals(mFeeds, that.mFeeds);
  }

  @Override
  public int hashCode() {
    return Objects.hash(mType, mTagInfo, mPhotoCount, mFeeds);
  }
}
