/*
 * Builds logging strings for a Feed: a JSON object of photo, author and pass-back fields, and a
 * source URL with the photo id appended.
 */
package app.detail.feed;

import com.dalrario.kwik.model.Feed;

import com.google.gson.JsonObject;

public final class FeedLogParams {
  /**
   * The feed's mPhoto, mUser and mPassBack are all dereferenced, so each must be non-null.
   */
  public static String buildLogParams(Feed feed) {
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("photo_id", feed.mPhoto.mId);
    jsonObject.addProperty("author_id", feed.mUser.mId);
    jsonObject.addProperty("photo_type", Integer.valueOf(feed.mPhoto.mType));
    jsonObject.addProperty("llsid", feed.mPassBack.mLlsid);
    jsonObject.addProperty("exp_tag", feed.mPassBack.mExpTag);
    jsonObject.addProperty("reedit", Boolean.valueOf(feed.mPhoto.mAllowReedit));
    return jsonObject.toString();
  }

  public static String appendPhotoId(String sourceUrl, Feed feed) {
    // A sourceUrl of "feed" and a photo id of 123 give "feed_123".
    return sourceUrl + "_" + feed.mPhoto.mId;
  }
}
