/*
 * Checks how FeedSectionBuilder.buildSections groups statuses by day. Each day starts with a type
 * 6 row that has no feed, followed by a type 7 row for each of that day's feeds, in input order.
 */
package app.friends.backup;

import static org.junit.Assert.assertEquals;

import app.core.bridge.context.AppContext;
import app.feed.model2.FeedItem;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Photo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class FeedSectionBuilderTest {

  static Feed status(long agoMillis) {
    Feed feed = new Feed();
    feed.mPhoto = new Photo();
    feed.mPhoto.mTimestamp = System.currentTimeMillis() - agoMillis;
    return feed;
  }

  @Test
  public void aDateLabelOpensEachDayAndEveryStatusGetsACellUnderIt() {
    long hour = TimeUnit.HOURS.toMillis(1);
    // Statuses 1 and 2 hours old share one day label, while those 30 and 80 hours old get a label
    // each, as the expected rows show.
    List<Feed> feeds = Arrays.asList(status(hour), status(2 * hour), status(30 * hour), status(80 * hour));

    List<String> rows = new ArrayList<>();
    for (FeedItem item : FeedSectionBuilder.buildSections(feeds)) {
      rows.add(item.type + (item.feed == null ? "" : ":" + feeds.indexOf(item.feed)));
    }
    assertEquals("[6, 7:0, 7:1, 6, 7:2, 6, 7:3]", rows.toString());
  }
}
