/*
 * Abstract base holding one Feed, either passed in directly or read back from a Parcel.
 */
package app.feed.model;

import android.os.Parcel;

import com.dalrario.kwik.model.Feed;

/**
 * Base model wrapping a feed.
 */
public abstract class FeedItem {
  public final Feed feed;

  public FeedItem(Parcel in) {
    feed = in.readParcelable(Feed.class.getClassLoader());
  }

  public FeedItem(Feed feed) {
    this.feed = feed;
  }
}
