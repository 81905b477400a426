package app.bridge.feed.task;

import com.dalrario.kwik.model.Feed;

/**
 * What a like request carries besides the feed: the page it came from and the feed shown before.
 */
public class EventTask {
  public final Feed feed;
  public String prePhotoId;
  public String prePhotoCaption;
  public String url;

  public EventTask(Feed feed) {
    this.feed = feed;
  }

  public void setPrePhotoId(String prePhotoId) {
    this.prePhotoId = prePhotoId;
  }

  public void setPrePhotoCaption(String prePhotoCaption) {
    this.prePhotoCaption = prePhotoCaption;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
