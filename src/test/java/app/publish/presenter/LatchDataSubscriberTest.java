/*
 * Checks that LatchDataSubscriber counts its latch down to zero when its data source fails, which
 * releases a thread waiting on that latch; the first constructor argument is null here.
 */
package app.publish.presenter;

import static org.junit.Assert.assertEquals;

import com.facebook.datasource.DataSources;

import org.junit.Test;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

public class LatchDataSubscriberTest {

  @Test
  public void aFailedCoverPrefetchEndsThePostsWait() {
    CountDownLatch latch = new CountDownLatch(1);

    new LatchDataSubscriber(null, latch).onFailure(DataSources.immediateFailedDataSource(new IOException("no cover")));

    assertEquals(0, latch.getCount());
  }
}
