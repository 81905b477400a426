/*
 * Checks how RateSelector picks a DownloadRate from a feed. For a video it takes the high rate and
 * its watermarked item. For an image without rates it builds one from the video CDN urls, and for
 * a video with no rates it returns null. feed builds the minimal photo each case needs.
 */
package app.feed.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.MultipleRate;
import com.dalrario.kwik.model.Photo;

import org.junit.Test;

public class RateSelectorTest {

  private static Feed feed(int photoType) {
    Feed feed = new Feed();
    feed.mPhoto = new Photo();
    feed.mPhoto.mId = "42";
    feed.mPhoto.mType = photoType;
    feed.mPhoto.mThumbnailCdnUrls = new CDNUrl[] {new CDNUrl("http://cdn/42.jpg")};
    return feed;
  }

  @Test
  public void videoPrefersTheHighestRateAndItsWatermarkedItem() {
    Feed feed = feed(1);
    // Only high, middleWithWaterMark and highWithWaterMark are present; the chosen item must be
    // the highWithWaterMark object itself, checked by identity.
    feed.mPhoto.mMultipleRate = new Gson().fromJson(
        "{\"high\":{},\"middleWithWaterMark\":{},\"highWithWaterMark\":{}}", MultipleRate.class);

    DownloadRate rate = RateSelector.selectRate(feed);

    assertEquals(5, rate.type);
    assertEquals("high", DownloadRate.typeKey(rate.type));
    assertSame(feed.mPhoto.mMultipleRate.mHighWithWatermark, rate.rateItem);
    assertEquals("42", rate.photoId);
    assertEquals("http://cdn/42.jpg", rate.thumbnailUrl);
  }

  @Test
  public void imageWithoutRatesFallsBackToItsCdnUrls() {
    Feed feed = feed(2);
    feed.mPhoto.mSize = "1 MB";
    // For an image the CDN url list is the only source a rate can be built from.
    feed.mPhoto.mVideoCdnUrls = new CDNUrl[] {new CDNUrl("http://cdn/a.jpg")};

    DownloadRate rate = RateSelector.selectRate(feed);

    assertEquals(1, rate.type);
    assertEquals("image", DownloadRate.typeKey(rate.type));
    assertEquals("http://cdn/a.jpg", rate.rateItem.mUrls.get(0).mUrl);
    // feed(1) is a video with neither rates nor CDN urls, so no rate can be chosen.
    assertNull(RateSelector.selectRate(feed(1)));
  }
}
