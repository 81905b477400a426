/*
 * Checks the prefetch queue's capacity and re-add rules. With a queue limit of 2, three items go
 * in and only the two with the highest priorities are kept. Re-adding a kept key with a higher
 * priority moves it to the front without adding an entry. The prefetcher is flushed in finally
 * whether or not an assertion fails.
 */
package app.prefetch2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import app.prefetch2.task.OfflineTaskInfo;
import app.prefetch2.task.PrefetchItem;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class KsPrefetcherTest {

  private static PrefetchItem item(String key, int priority) {
    // Each URL is built from the key, which the getUrl assertion on c relies on.
    return new OfflineTaskInfo(key, "http://cdn.test/" + key + ".mp4", "", priority);
  }

  @Test
  public void queueKeepsTheHighestPrioritiesAndAReAddOnlyUpdatesPriority() {
    KsPrefetcher prefetcher = new KsPrefetcher();
    PrefetchConfig config = new PrefetchConfig();
    config.queueLimit = 2;
    // An identity function, so URLs reach the tasks unchanged and compare equal to the ones built.
    config.setRateConfigProvider(url -> url);
    prefetcher.init(config, RuntimeEnvironment.getApplication());
    try {
      // Priorities 1, 3 and 2 with room for two: a, at 1, is dropped, while b, at 3, and c, at 2,
      // stay.
      prefetcher.addAll(Arrays.asList(item("a", 1), item("b", 3), item("c", 2)));

      assertNull(prefetcher.getTaskInfo("a"));
      assertNotNull(prefetcher.getTaskInfo("b"));
      assertEquals("http://cdn.test/c.mp4", prefetcher.getTaskInfo("c").getUrl());

      // c rises from 2 to 5, above b's 3; the queue still holds two tasks with c first, so the
      // re-add changed its priority and did not duplicate the key.
      prefetcher.addAll(Collections.singletonList(item("c", 5)));

      assertEquals(2, prefetcher.getTasks().size());
      assertEquals("c", prefetcher.getTasks().get(0).getItem().getKey());
    } finally {
      prefetcher.flush();
    }
  }
}
