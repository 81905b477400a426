/*
 * Deferred step of bindWithSource. When autoPlay is set, it posts a SourceInfo for the detail
 * fragment on the default bus. It then posts MutableIntValue(0) on the holder's bus for feeds
 * whose photo aspect ratio exceeds 1.
 */
package f.j.d.p.autoplay;

import com.dalrario.kwik.model.Feed;

import app.feed.playstate.MutableIntValue;
import app.feed.user.FeedUtils;
import app.state.SourceInfo;

import org.greenrobot.eventbus.EventBus;

public class DelayedAutoPlayTask implements Runnable {

  public final AutoPlayController controller;
  public final boolean autoPlay;
  public final String source;
  public final Feed feed;

  public DelayedAutoPlayTask(AutoPlayController controller, boolean autoPlay, String source, Feed feed) {
    this.controller = controller;
    this.autoPlay = autoPlay;
    this.source = source;
    this.feed = feed;
  }

  @Override
  public void run() {
    if (this.autoPlay) {
      // Relies on bind having already set the controller's fragment reference before this task was
      // scheduled.
      SourceInfo event = new SourceInfo(AutoPlayController.fragmentOf(controller).get(), source);
      EventBus.getDefault().post(event);
    }

    handlePhotoAspectRatio();
  }

  private void handlePhotoAspectRatio() {
    // A ratio of exactly 1 or less posts nothing.
    if (FeedUtils.getPhotoAspectRatio(feed) > 1) {
      AutoPlayController.getHolder(controller).eventBus.post(new MutableIntValue(0));
    }
  }
}
