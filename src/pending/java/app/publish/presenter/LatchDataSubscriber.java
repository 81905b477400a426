package app.publish.presenter;

import com.facebook.datasource.c_2;
import com.facebook.datasource.d_2;

import java.util.concurrent.CountDownLatch;

public class LatchDataSubscriber
  extends c_2<Void>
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
  public void f(d_2<Void> source)
  {
    // Counts the shared latch down once per call, releasing waiters when it reaches zero.
    latch.countDown();
  }

  /**
   * This callback leaves the latch untouched.
   */
  @Override
  public void e(d_2<Void> source)
  {
    // do nothing
  }
}
