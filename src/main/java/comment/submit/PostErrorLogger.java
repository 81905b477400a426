/*
 * Error handler for comment posting: it logs the throwable as ThrowableLogger does, then records
 * an action for the feed through FeedLogHelper.
 */
package comment.submit;

import com.dalrario.kwik.model.Feed;

import app.detail.logging.FeedLogHelper;
import app.net.handler.ThrowableLogger;

public class PostErrorLogger extends ThrowableLogger {

  public Feed feed;

  public PostErrorLogger(Feed feed) {
    super();
    this.feed = feed;
  }

  @Override
  public void accept(Throwable throwable) {
    super.accept(throwable);
    FeedLogHelper.logActionWithType(feed, 8);
  }
}
