package app.feed.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.feed.ad.NativeAdInserter;
import app.feed.home2.TagFeedRequest;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Photo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import xyz.fenverio.ad.ads.NativeAd;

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

  /** Back from the detail, the detail's ads leave the hot list before the list's own ads go back in. */
  @Test
  public void theReturnFromDetailTakesTheDetailAdOutOfTheList() {
    TagFeedRequest hot = new TagFeedRequest(0, 0, "vs_home_details_scroll_full_screen_native2", 0);
    hot.add(feed("5001"));
    hot.add(NativeAdInserter.INSTANCE.getAdTransform().invoke(
        new NativeAd("vs_home_details_scroll_full_screen_native2", RuntimeEnvironment.getApplication())));
    hot.add(feed("5002"));

    new PhotoClickPresenter(0).removeAndDestroyAds(hot);

    List<String> ids = new ArrayList<>();
    for (Feed feed : hot.getItems()) {
      ids.add(feed.mPhoto.mId);
    }
    assertEquals("[5001, 5002]", ids.toString());
  }

  /** Two detail ads side by side both leave the hot list on the return from the detail. */
  @Test
  public void theReturnFromDetailTakesTwoAdjacentAdsOut() {
    TagFeedRequest hot = new TagFeedRequest(0, 0, "vs_home_feed_native2", 0);
    hot.add(feed("5001"));
    hot.add(ad());
    hot.add(ad());
    hot.add(feed("5002"));

    new PhotoClickPresenter(0).removeAndDestroyAds(hot);

    assertEquals(2, hot.getItems().size());
  }

  /** Opening a card takes the list's ads out keyed by their places, so the return puts each back at its own. */
  @Test
  public void theListsAdsAreTakenOutWithTheirPlaces() {
    TagFeedRequest hot = new TagFeedRequest(0, 0, "vs_home_feed_native2", 0);
    hot.add(feed("5001"));
    hot.add(ad());
    hot.add(ad());
    hot.add(feed("5002"));
    hot.add(ad());

    LinkedHashMap<Integer, Feed> ads = new PhotoClickPresenter(0).removeHomeFeedAd(hot);

    assertEquals("[1, 2, 4]", ads.keySet().toString());
    assertEquals(2, hot.getItems().size());
  }

  private static Feed ad() {
    return NativeAdInserter.INSTANCE.getAdTransform().invoke(new NativeAd("vs_home_feed_native2", RuntimeEnvironment.getApplication()));
  }

  private static Feed feed(String id) {
    Feed feed = new Feed();
    feed.mPhoto = new Photo();
    feed.mPhoto.mId = id;
    return feed;
  }
}
