/*
 * Drives the home screen's hot tab against a stub server. It checks the first page's order with
 * its native ad, loading the next page, ad filling of a prefetched page, and the liked, followed
 * and shared state of a video for a logged-in user. Each test points the api_server preference at
 * the server and runs the splash activity before HomeActivity. It then polls the main looper until
 * HotFeedPageFragment is found and holds feeds. The page is kept in a field so the teardown can
 * wait for its prefetch.
 */
package home.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.transfer.splash.SplashActivity;
import com.dalrario.kwik.SystemWebpDecoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.config.test.TestConfig;
import app.net.api.ApiClient;
import app.feed.user.FeedUserUtils;
import app.feed.user.FeedUtils;
import app.feed.home2.HomeFeedPrefetchPageList;
import app.feed.response.FeedResponse2;
import io.reactivex.observers.TestObserver;
import com.google.gson.JsonArray;
import server.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HotFeedPageFragmentTest {

  /**
   * Null until a test finds the page; JUnit makes a new instance for each test, so the value never
   * carries over between tests.
   */
  private HotFeedPageFragment hot;

  @After
  public void stopServer() throws Exception {
    StubServer.stop();
    // the list fetches its next page ahead into the disk cache, where the next test's list would take it
    // as its first page: let that fetch end within this test
    for (int i = 0; i < 50 && hot != null && ((HomeFeedPrefetchPageList) hot.getPresenter()).prefetching; i++) {
      Thread.sleep(100);
    }
    // Clearing the service token keeps a login set by one test from reaching the next.
    Me.getInstance().setServiceToken(null).commitEdits();
  }

  @Test
  public void theHotTabLoadsTheFeedsTheServerHoldsWithANativeAdAtTheAdConfigsFirstIndex() throws Exception {
    // the server's data file, with one feed changed
    String data = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
    File changed = File.createTempFile("data", ".json");
    // Renames photo 5003 to 6003 in a copy of the data file; if that text is absent, the copy is
    // unchanged and the 6003 check below fails.
    Files.write(changed.toPath(), data.replace("\"photo_id\": \"5003\"", "\"photo_id\": \"6003\"")
        .getBytes(StandardCharsets.UTF_8));
    String server = StubServer.start(changed.getPath());
    TestConfig.prefs.edit().putString("api_server", server.substring("http://".length())).commit();
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());

    Robolectric.buildActivity(SplashActivity.class).setup();
    Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    List<String> ids = new ArrayList<>();
    // the request runs on the app's network threads; its result comes back on the main looper
    for (int i = 0; i < 100 && ids.isEmpty(); i++) {
      Thread.sleep(100);
      ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
      hot = hot != null ? hot : find(activity.getSupportFragmentManager());
      if (hot != null) {
        for (Object feed : hot.getPresenter().getItems()) {
          // Ads are recorded by headline and feeds by photo id, so the list reads as one sequence.
          ids.add(((Feed) feed).mNativeAd != null ? ((Feed) feed).mNativeAd.getHeadline() : ((Feed) feed).mPhoto.mId);
        }
      }
    }
    // the first page of the hot feed, with the server's ad config putting the first native ad at its third place
    assertEquals(Arrays.asList("5001", "5002", "Sample ad", "6003", "5004"), ids.subList(0, 5));
    // The loop stops at the first non-empty read, so this count expects all 20 feeds of the first
    // page to arrive at once.
    assertEquals("the first page's feeds", 20, ids.stream().filter(id -> !id.equals("Sample ad")).count());
  }

  @Test
  public void loadMoreAppendsTheNextPage() throws Exception {
    openTheHotTabsFirstPage();

    hot.getPresenter().loadMore();
    List<String> ids = photoIds(hot);
    // Polls while no more than the first page's 20 feeds are listed.
    for (int i = 0; i < 100 && ids.size() <= 20; i++) {
      Thread.sleep(100);
      ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
      ids = photoIds(hot);
    }
    // Index 19 is the last feed of page one and index 20 the first of page two; 25 feeds in all
    // means page two held 5.
    assertEquals("page 2 after page 1", Arrays.asList("5020", "5021", "5025"),
        Arrays.asList(ids.get(19), ids.get(20), ids.get(ids.size() - 1)));
    assertEquals(25, ids.size());
  }

  @Test
  public void aPageFromThePrefetchMemoryGetsItsAdEveryTime() throws Exception {
    openTheHotTabsFirstPage();
    HomeFeedPrefetchPageList list = (HomeFeedPrefetchPageList) hot.getPresenter();
    // page 2 prefetched, then taken from memory: its ad fill was interrupted about once in five
    for (int i = 0; i < 20; i++) {
      list.prefetchNextPage();
      // Waits up to 100 rounds of 20 ms for the prefetch without idling the looper, and only then
      // asks for the page.
      for (int j = 0; j < 100 && !list.hasValidPrefetch(); j++) {
        Thread.sleep(20);
      }
      // the ad fill waits for the main looper
      TestObserver<FeedResponse2> page = list.requestPage().test();
      // Polls until the page emits a value or an error; an error fails the check that follows.
      for (int j = 0; j < 100 && page.valueCount() + page.errorCount() == 0; j++) {
        Thread.sleep(20);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
      }
      page.assertNoErrors();
      // Each of the 20 rounds must give a page with at least one feed carrying a native ad.
      assertTrue("the ad in page 2 (take " + i + ")", page.values().get(0).mFeeds.stream().anyMatch(feed -> feed.mNativeAd != null));
    }
  }

  @Test
  public void theHotTabShowsTheVideoAsISeeItLikedItsAuthorFollowedAndItsShareCounted() throws Exception {
    String server = StubServer.start();
    TestConfig.prefs.edit().putString("api_server", server.substring("http://".length())).commit();
    // 1001 follows 1002 (the data file) and liked 1002's 5002 earlier
    Me.getInstance().setUserId("1001").setServiceToken("st-1001").commitEdits();
    JsonArray likers = new JsonArray();
    likers.add("1001");
    // Adds user 1001 to the liked_by list of feed 5002 in the server's state.
    StubServer.get().state.find("feeds", "photo_id", "5002").add("liked_by", likers);
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    Robolectric.buildActivity(SplashActivity.class).setup();
    // the report the share sheet sends for a video shared (FeedSharePresenter.reportShareEvent)
    ApiClient.getApiService().sharePhoto("5002", "system_share").blockingFirst();
    Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    for (int i = 0; i < 100 && (hot == null || feed(hot, "5002") == null); i++) {
      Thread.sleep(100);
      ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
      hot = hot != null ? hot : find(activity.getSupportFragmentManager());
    }

    Feed video = feed(hot, "5002");
    assertTrue("the heart of the video I liked", FeedUtils.isLiked(video));
    assertTrue("its author, whom I follow", FeedUserUtils.isFeedFollowing(video));
    // The single share report gives a forward count of 1.
    assertEquals("its share", 1, video.mCount.mForwardNum);
  }

  /** The app started on the stand-in server, its hot tab holding its first page. */
  private void openTheHotTabsFirstPage() throws Exception {
    String server = StubServer.start();
    TestConfig.prefs.edit().putString("api_server", server.substring("http://".length())).commit();
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    Robolectric.buildActivity(SplashActivity.class).setup();
    Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    // Polls up to 100 rounds of 100 ms until the found page lists 20 feeds, leaving the page in
    // the field.
    for (int i = 0; i < 100 && (hot == null || photoIds(hot).size() < 20); i++) {
      Thread.sleep(100);
      ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
      hot = hot != null ? hot : find(activity.getSupportFragmentManager());
    }
  }

  /** The list's feeds, without the native ads mixed in. */
  private static List<String> photoIds(HotFeedPageFragment hot) {
    List<String> ids = new ArrayList<>();
    for (Object feed : hot.getPresenter().getItems()) {
      if (((Feed) feed).mNativeAd == null) {
        ids.add(((Feed) feed).mPhoto.mId);
      }
    }
    return ids;
  }

  /** The list's feed of this photo id, if it holds it. */
  private static Feed feed(HotFeedPageFragment hot, String id) {
    for (Object feed : hot.getPresenter().getItems()) {
      if (((Feed) feed).mNativeAd == null && id.equals(((Feed) feed).mPhoto.mId)) {
        return (Feed) feed;
      }
    }
    return null;
  }

  /**
   * Searches depth-first through the fragment tree; instanceof also accepts subclasses of the
   * page.
   */
  private static HotFeedPageFragment find(FragmentManager manager) {
    for (Fragment fragment : manager.getFragments()) {
      HotFeedPageFragment found = fragment instanceof HotFeedPageFragment
          ? (HotFeedPageFragment) fragment : find(fragment.getChildFragmentManager());
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
