package app.feed.model;

import android.text.TextUtils;

import com.dalrario.kwik.model.Feed;

import java.util.List;
import java.util.Objects;

import f.g.f.a.c_2;

import xyz.fenverio.ad.ads.NativeAd;

public class FeedTagGroup {

  @c_2("type")
  public String mType;

  @c_2("tag")
  public TagInfo mTagInfo;

  @c_2("photoCount")
  public int mPhotoCount;

  @c_2("photos")
  public List<Feed> mFeeds;

  /**
   * Transient, so it is skipped in serialization; equals and hashCode also leave it out.
   */
  public transient NativeAd nativeAd;

  /**
   * The comparison is case-sensitive, and a null type is never a music tag.
   */
  public boolean isMusicTag() {
    return TextUtils.equals("MUSIC_TAG", mType);
  }

  /**
   * Covers type, tag, photo count and feeds, the same fields hashCode uses.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FeedTagGroup)) {
      return false;
    }
    FeedTagGroup that = (FeedTagGroup) o;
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
