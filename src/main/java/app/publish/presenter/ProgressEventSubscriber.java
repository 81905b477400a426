/*
 * On every PublishEvents it asks PublishManager to refresh progress for the presenter's
 * uploadTaskId, read at event time; the event's contents are not used.
 */
package app.publish.presenter;

import app.publish.pipeline.PublishManager;
import publish.location.event.PublishEvents;
import app.core.main.event.bus.Subscriber;

public class ProgressEventSubscriber
  extends Subscriber<PublishEvents>
{
  public final PostItemPresenter presenter;

  public ProgressEventSubscriber(PostItemPresenter presenter)
  {
    this.presenter = presenter;
  }

  @Override
  public void onEvent(PublishEvents event)
  {
    // refresh progress automatically
    PublishManager.getInstance().refreshProgress(presenter.uploadTaskId);
  }
}
