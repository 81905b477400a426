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
   * This callback leaves the latch untouched.
   */
  @Override
  public void onFailureImpl(DataSource<Void> source)
  {
    // do nothing
  }
}
