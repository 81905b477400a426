package app.feed.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.feed.home2.TagFeedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PhotoClickPresenterTest {

  /** A tapped hot card asks its list for the detail's ad slot (off the main thread), with no callback. */
  @Test
  public void theDetailAdSlotLoadsWithoutACallback() throws Exception {
    TagFeedRequest hot = new TagFeedRequest(0, 0, "vs_home_feed_native2", 0);
    AtomicReference<Throwable> failure = new AtomicReference<>();
    Thread adStep = new Thread(() -> {
      try {
        new PhotoClickPresenter(0).showAdAt(hot, 0);
      } catch (Throwable e) {
        failure.set(e);
      }
    });
    adStep.start();
    adStep.join(10000);

    assertNull(failure.get());
    assertEquals(0, hot.getItems().size());
  }
}
