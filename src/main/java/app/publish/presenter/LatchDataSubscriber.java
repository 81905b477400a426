package app.publish.presenter;

import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;

import java.util.concurrent.CountDownLatch;

public class LatchDataSubscriber
  extends BaseDataSubscriber<Void>
{
  public final PostItemPresenter presenter;

  public final CountDownLatch latch;

  public LatchDataSubscriber(
    PostItemPresenter presenter,
    CountDownLatch latch)
  {
    this.presenter = presenter;
    this.latch = latch;
  }

  @Override
  public void onNewResultImpl(DataSource<Void> source)
  {
    // Counts the shared latch down once per call, releasing waiters when it reaches zero.
    latch.countDown();
  }

  /**
   * A failed prefetch ends the wait too: the post goes on without the cover in the cache.
   */
  @Override
  public void onFailureImpl(DataSource<Void> source)
  {
    latch.countDown();
  }
}
