/*
 * Picks the best download rate a feed offers. It tries high, middle and low quality in turn, and
 * within each level takes the watermarked variant before the plain one. Video types are 5, 4 and 3
 * for those levels, and an image feed always gets 1. With no rate item, the photo's video CDN URLs
 * become a fallback item labelled image at type 5, or 1 for images; with neither, the result is
 * null. Example: a video with only mMiddle and mLow gives type 4 with mMiddle.
 */
package app.feed.download;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.MultipleRate;
import com.dalrario.kwik.model.RateUrlItem;

import app.feed.user.FeedUtils;
import app.util.CollectionUtils;

import java.util.Arrays;

public final class RateSelector {
  public static DownloadRate selectRate(Feed feed) {
    // feed.mPhoto must not be null; it is read here and again in the fallback.
    MultipleRate rate = feed.mPhoto.mMultipleRate;
    int type = 0;
    RateUrlItem rateItem = null;
    if (rate != null) {
      if (rate.mHighWithWatermark != null) {
        type = FeedUtils.isImageType(feed) ? 1 : 5;
        rateItem = rate.mHighWithWatermark;
      } else if (rate.mHigh != null) {
        type = FeedUtils.isImageType(feed) ? 1 : 5;
        rateItem = rate.mHigh;
      }  else if (rate.mMiddleWithWatermark != null) {
        type = FeedUtils.isImageType(feed) ? 1 : 4;
        rateItem = rate.mMiddleWithWatermark;
      } else if (rate.mMiddle != null) {
        type = FeedUtils.isImageType(feed) ? 1 : 4;
        rateItem = rate.mMiddle;
      } else if (rate.mLowWithWatermark != null) {
        type = FeedUtils.isImageType(feed) ? 1 : 3;
        rateItem = rate.mLowWithWatermark;
      } else if (rate.mLow != null) {
        type = FeedUtils.isImageType(feed) ? 1 : 3;
        rateItem = rate.mLow;
      }
    }
    if (rateItem == null && !CollectionUtils.isEmpty(feed.mPhoto.mVideoCdnUrls)) {
      type = FeedUtils.isImageType(feed) ? 1 : 5;
      rateItem = new RateUrlItem();
      rateItem.mLabel = "image";
      rateItem.mSize = feed.mPhoto.mSize;
      rateItem.mUrls = Arrays.asList(feed.mPhoto.mVideoCdnUrls);
    }
    return rateItem == null
      ? null
      : new DownloadRate(type, feed.mUser, rateItem, FeedUtils.getPhotoId(feed), FeedUtils.getThumbnailUrl(feed));
  }
}
