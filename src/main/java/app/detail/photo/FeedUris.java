package app.detail.photo;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.model.Feed;

import java.util.Locale;

public final class FeedUris {

  public static String buildUri(Feed feed) {
    return buildUri(feed, "");
  }

  public static String buildUri(DetailFeed feed, String extra) {
    // The DetailFeed must be non-null; a null Feed inside it is handled by the overload below.
    return buildUri(feed.getFeed(), extra);
  }

  public static String buildUri(Feed feed, String extra) {
    if (feed == null) {
      return "ks://photo" + extra;
    }
    // Locale.US keeps the %d type digits ASCII on every device locale, so type 3 yields
    // ".../3/...".
    return String.format(
            Locale.US,
            "ks://photo/%s/%s/%d/%s",
            feed.mUser.mId,
            feed.mPhoto.mId,
            feed.mPhoto.mType,
            feed.mPassBack.mExpTag)
        + extra;
  }
}
