/*
 * Reads the first page of feeds from the stub server's seed data and parses it as the app would.
 * The tests then check the fields a feed item carries, and that a changed feed survives a JSON
 * round trip. hotPage loads the seed file, takes a page of up to 20 entries from the feeds list,
 * and turns that page into a FeedResponse2 through JsonUtils.
 */
package com.dalrario.kwik.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import app.feed.response.FeedResponse2;
import app.net.api.JsonUtils;

import org.junit.Test;

import server.ServerState;

public class FeedTest {

  static FeedResponse2 hotPage() throws Exception {
    ServerState state = ServerState.load("stubs/server/data.json");
    // The page is turned back into JSON text, so the parse below goes through the same JsonUtils
    // path a server response would.
    String page = state.page(state.list("feeds"), "feeds", null, 20).toString();
    return JsonUtils.fromJson(page, FeedResponse2.class);
  }

  @Test
  public void serverFeedFillsPhotoUserCountAndPassBack() throws Exception {
    FeedResponse2 response = hotPage();
    assertEquals("a page holds 20 of the 25 seeded feeds", 20, response.getItems().size());
    Feed feed = response.getItems().get(0);
    assertEquals("5001", feed.getPhotoId());
    assertEquals("1001", feed.getUserId());
    assertEquals("1_a/5001", feed.getExpTag());
    assertEquals("Morning routine #dance", feed.mPhoto.mTitle);
    assertEquals("/media/cover/5001.png", feed.mPhoto.mThumbnailCdnUrls[0].mUrl);
    assertEquals("/media/video/5001.mp4", feed.mPhoto.mVideoCdnUrls[0].mUrl);
    assertEquals(15000, feed.mPhoto.mVideoDuration);
    assertEquals("a video, so the player is attached", 1, feed.mPhoto.mType);
    assertEquals("/media/video/5001.mp4", feed.mPhoto.mMultipleRate.mHigh.mUrls.get(0).mUrl);
    assertEquals(720, feed.mPhoto.mWidth);
    assertEquals("Lena Park", feed.mUser.mName);
    assertEquals("/media/avatar/1001.png", feed.mUser.mAvatarCdnUrls.get(0).mUrl);
    assertEquals(12, feed.mCount.mLikeNum);
    assertEquals(2, feed.mCount.mCommentNum);
    assertEquals(340, feed.mCount.mViewNum);
    assertFalse(feed.mPhoto.mIsLiked);
    assertNull(feed.mPhotoExt);
  }

  @Test
  public void writtenFeedReadsBackWithItsChanges() throws Exception {
    Feed feed = hotPage().getItems().get(1);
    feed.mPhoto.mIsLiked = true;
    // The second seeded feed starts at 30 likes, so the copy must show 31. That proves the change
    // was written out and not taken again from the seed data.
    feed.mCount.mLikeNum++;

    // Writes and then parses with the same JsonUtils, so a field lost in either direction shows up
    // as a mismatch below.
    Feed copy = JsonUtils.fromJson(JsonUtils.toJson(feed), Feed.class);
    assertEquals("5002", copy.getPhotoId());
    assertEquals("1002", copy.getUserId());
    assertEquals(31, copy.mCount.mLikeNum);
    assertEquals(true, copy.mPhoto.mIsLiked);
    assertEquals("/media/cover/5002.png", copy.mPhoto.mThumbnailCdnUrls[0].mUrl);
  }
}
