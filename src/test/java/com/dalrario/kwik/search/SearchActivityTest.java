/*
 * Drives the search screen under Robolectric against a stub server and checks what the screen
 * shows for the server's data: the daily categories, the result tabs, the hashtag and user rows
 * and the follow buttons. open prepares the image pipeline, a transfer host, a cover provider and
 * the server address in preferences before the activity is built, and the @After method undoes
 * those settings. Answers arrive over time, so tests poll for up to about ten seconds, idling the
 * main looper and laying views out so lists create their rows. Three helpers walk nested fragment
 * managers to reach the pages and presenters under test.
 */
package com.dalrario.kwik.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.config.test.TestConfig;
import app.core.TransferHostApi;
import app.core.bridge.context.AppContext;
import app.core.bridge.context.TransferHostHolder;
import app.core.data.source.DataSource;
import app.feed.report.TestLogSettings;
import app.image.CdnUrlProvider;
import app.image.CdnUrlProviderHolder;
import app.list.ListRefreshListener;
import app.page.BaseRecyclerFragment;
import app.page.state.EmptyStatePresenter;
import app.search.home.SearchHomePresenter;
import app.search.music.MusicSearchPresenter;
import app.search.result.ui.SearchAllPresenter;
import app.search.tag.TagSearchPresenter;
import app.sheet.PlaceholderManager;

import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.User;
import com.dalrario.kwik.module.impl.search.SearchIntentParams;

import f.j.d.fa.h.usersearch.UserSearchDataSource;

import search.recommend.RecommendFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class SearchActivityTest {

  @After
  public void stopServer() {
    // After every test the server, both holders, the address preference and the token are cleared,
    // so one test's setup, a signed-in user included, does not reach the next; open sets them
    // again.
    StubServer.stop();
    TransferHostHolder.setHost(null);
    TestConfig.prefs.edit().remove("api_server").commit();
    CdnUrlProviderHolder.setProvider(null);
    Me.getInstance().setServiceToken(null).commitEdits();
  }

  /** Covers as the app's feed display hands them out, reduced to the feed's own cover list. */
  static final class Covers implements CdnUrlProvider {
    @Override public String getFeedUrl(Feed feed) { return null; }
    @Override public String getUserUrl(User user) { return null; }
    /**
     * Only covers come from the feed itself, as its photo's thumbnail URLs; feed and user URLs are
     * null and every feed gets one fixed category value.
     */
    @Override public CDNUrl[] getCdnUrls(Feed feed) { return feed.mPhoto.mThumbnailCdnUrls; }
    @Override public int getFeedCategory(Feed feed) { return 0xFFDDDDDD; }
  }

  /**
   * Sets up everything the screen reads while starting, then builds the screen from the search
   * module's intent for the given params. setup() takes it through create, start and resume, so
   * anything set after the build would not be there while it starts.
   */
  static SearchActivity open(SearchIntentParams params) {
    TestLogSettings.init(RuntimeEnvironment.getApplication());
    new DesignInitModule().onApplicationAttachBaseContext(RuntimeEnvironment.getApplication());
    com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication(),
        com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
            .setMemoryChunkType(com.facebook.imagepipeline.core.MemoryChunkType.BUFFER_MEMORY).build());
    // Every recycler page gets a PlaceholderManager as its empty-state presenter, and the host
    // offers no transfer intent.
    TransferHostHolder.setHost(new TransferHostApi() {
      @Override
      public EmptyStatePresenter createSession(BaseRecyclerFragment fragment) {
        return new PlaceholderManager(fragment);
      }

      @Override
      public Intent createTransferIntent() {
        return null;
      }
    });
    CdnUrlProviderHolder.setProvider(new Covers());
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();

    return Robolectric.buildActivity(SearchActivity.class,
        new SearchModuleBridgeImpl().buildSearchIntent(params)).setup().get();
  }

  @Test
  public void searchPageShowsTheServersDailyCategories() throws InterruptedException {
    SearchActivity activity = open(new SearchIntentParams());
    RecyclerView daily = null;
    // Polls up to 500 times at 20 ms, about ten seconds, until the list exists and its adapter
    // holds items; if that never happens, the lines below fail on a null or empty list.
    for (int i = 0; i < 500 && (daily == null || daily.getAdapter() == null || daily.getAdapter().getItemCount() == 0); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
      daily = activity.findViewById(R.id.daily_recommend_recycler_view);
    }
    // Measuring with zero (unspecified) specs and laying out at 1080 by 1920 makes the list create
    // its child views, so child 0 is the first category's row.
    daily.measure(0, 0);
    daily.layout(0, 0, 1080, 1920);
    assertEquals("Hot", ((TextView) daily.getChildAt(0).findViewById(R.id.daily_title)).getText().toString());
  }

  static RecommendFragment recommendPage(FragmentManager manager) {
    RecommendFragment found = null;
    // Depth-first: a RecommendFragment at this level replaces whatever was found before it. Child
    // managers are searched only while nothing has been found yet and only for added fragments.
    // Returns null when there is none.
    for (Fragment fragment : manager.getFragments()) {
      found = fragment instanceof RecommendFragment ? (RecommendFragment) fragment
          : found == null && fragment.isAdded() ? recommendPage(fragment.getChildFragmentManager()) : found;
    }
    return found;
  }

  @Test
  public void theSearchHomeBoundASecondTimeShowsTheDailyCategoriesAgain() throws InterruptedException {
    SearchActivity activity = open(new SearchIntentParams());
    shadowOf(Looper.getMainLooper()).idle();
    // The presenter is bound a second time with its own model and caller context; the loop then
    // waits for the header to become visible before the list is read.
    SearchHomePresenter home = recommendPage(activity.getSupportFragmentManager()).presenter;
    home.bind(home.getModel(), home.getCallerContext());
    View header = activity.findViewById(R.id.header_layout);
    for (int i = 0; i < 500 && header.getVisibility() != View.VISIBLE; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    RecyclerView daily = activity.findViewById(R.id.daily_recommend_recycler_view);
    daily.measure(0, 0);
    daily.layout(0, 0, 1080, 1920);
    assertEquals("Hot", ((TextView) daily.getChildAt(0).findViewById(R.id.daily_title)).getText().toString());
  }

  @Test
  public void aTouchOnADailyTilesCoverOpensTheVideoPage() throws InterruptedException {
    // The module bridges are registered before the screen opens, so the tile's touch can route to
    // the video page.
    app.proxy.ProxyRegistry.init(app.bridge.ModuleBridgeRegistry.createBridgeMap());
    SearchActivity activity = open(new SearchIntentParams());
    View screen = activity.getWindow().getDecorView();
    View dance = null;
    for (int i = 0; i < 500 && dance == null; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
      // Each pass lays the whole window out at exactly 1080 by 1920 so the list makes its rows;
      // the loop ends once a second row exists and its cover has been taken.
      screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
      screen.layout(0, 0, 1080, 1920);
      RecyclerView daily = activity.findViewById(R.id.daily_recommend_recycler_view);
      dance = daily.getChildCount() > 1 ? daily.getChildAt(1).findViewById(R.id.daily_cover) : null;
    }
    // a finger on the middle of the Dance tile's cover, through the window
    int[] at = new int[2];
    dance.getLocationInWindow(at);
    float x = at[0] + dance.getWidth() / 2f;
    float y = at[1] + dance.getHeight() / 2f;
    // Both events use down time 0 and are ten milliseconds apart, at the cover's centre in window
    // coordinates, so the window's own dispatch picks the view a finger would hit.
    screen.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
    screen.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
    shadowOf(Looper.getMainLooper()).idle();
    Intent opened = shadowOf(activity).getNextStartedActivity();
    // The class name is read only when an activity was started, so a missing start fails the
    // assertion with null instead of a NullPointerException.
    assertEquals("com.dalrario.kwik.detail.PhotoDetailActivity", opened == null ? null : opened.getComponent().getClassName());
  }

  static void collect(FragmentManager manager, List<String> photos) {
    // Gathers the photo id of every Feed item held by any recycler page's presenter, and descends
    // into each added fragment's children too, so pages nested in tabs are covered.
    for (Fragment fragment : manager.getFragments()) {
      if (fragment instanceof BaseRecyclerFragment && ((BaseRecyclerFragment<?>) fragment).getPresenter() != null) {
        for (Object item : ((BaseRecyclerFragment<?>) fragment).getPresenter().getItems()) {
          // the all-results page lists the videos two to a row
          for (Object video : item instanceof Pair ? new Object[] {((Pair<?, ?>) item).first, ((Pair<?, ?>) item).second} : new Object[] {item}) {
            // Non-Feed items, and non-Feed halves of a pair, add nothing.
            if (video instanceof Feed) {
              photos.add(((Feed) video).mPhoto.mId);
            }
          }
        }
      }
      if (fragment.isAdded()) {
        collect(fragment.getChildFragmentManager(), photos);
      }
    }
  }

  @Test
  public void aSearchForAWordListsTheServersMatchingVideosUnderAll() throws InterruptedException {
    SearchIntentParams params = new SearchIntentParams();
    params.mTabId = "all";
    params.mKeyword = "dance";
    SearchActivity activity = open(params);
    View screen = activity.getWindow().getDecorView();
    List<String> photos = new ArrayList<>();
    // The loop stops after the first pass that finds any video, so photos holds the ids of a
    // single pass rather than several passes piled up.
    for (int i = 0; i < 500 && photos.isEmpty(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
      screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
      screen.layout(0, 0, 1080, 1920);
      collect(activity.getSupportFragmentManager(), photos);
    }
    // The whole id list is the failure message, so a wrong set of ids shows in the output.
    assertTrue(photos.toString(), photos.contains("5001") && photos.contains("5004") && !photos.contains("5003"));
  }

  @Test
  public void theStarsTabNamesTheServersRecommendedUsers() throws InterruptedException {
    SearchActivity activity = open(new SearchIntentParams());
    View screen = activity.getWindow().getDecorView();
    TextView name = null;
    for (int i = 0; i < 500 && (name == null || name.getText().length() == 0); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
      screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
      screen.layout(0, 0, 1080, 1920);
      // The first star_name in the window is read; the loop waits until it has text, not merely
      // until the view exists.
      name = screen.findViewById(R.id.star_name);
    }
    assertEquals("Lena Park", name.getText().toString());
  }

  static <T> T results(FragmentManager manager, Class<T> type) {
    // Pre-order search: a fragment's own presenter is checked before its children, and its
    // children before later siblings, so the first match in that order wins; null when nothing
    // matches.
    for (Fragment fragment : manager.getFragments()) {
      if (fragment instanceof BaseRecyclerFragment && type.isInstance(((BaseRecyclerFragment<?>) fragment).getPresenter())) {
        return type.cast(((BaseRecyclerFragment<?>) fragment).getPresenter());
      }
      T found = fragment.isAdded() ? results(fragment.getChildFragmentManager(), type) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** The list of that type on the search screen once it holds results, the screen laid out as it shows. */
  static <T extends DataSource<?, ?>> T shownResults(SearchActivity activity, Class<T> type) throws InterruptedException {
    View screen = activity.getWindow().getDecorView();
    T list = null;
    // Polls for up to about ten seconds; on timeout the list may be null or still empty and is
    // returned as it is, so callers decide what that means.
    for (int i = 0; i < 500 && (list == null || list.isEmpty()); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
      screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
      screen.layout(0, 0, 1080, 1920);
      list = results(activity.getSupportFragmentManager(), type);
    }
    return list;
  }

  /** Searches the word from the screen's field; whether the list answered it (loaded or failed) in time. */
  static boolean searchAgain(SearchActivity activity, DataSource<?, ?> list, String word) throws InterruptedException {
    // A one-element array lets the anonymous listener set a flag that the method reads, since
    // captured locals must be effectively final.
    boolean[] answered = {false};
    // The observer is added before the word is typed, so a quick answer is not missed; onLoading
    // does not count, only a load or an error does. The observer is never removed.
    list.registerObserver(new ListRefreshListener() {
      @Override public void onLoading(boolean clear, boolean fromCache) {}
      @Override public void onLoaded(boolean clear, boolean fromCache) { answered[0] = true; }
      @Override public void onError(boolean clear, Throwable error) { answered[0] = true; }
    });
    EditText editor = activity.findViewById(R.id.search_editor);
    editor.setText(word);
    editor.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    for (int i = 0; i < 500 && !answered[0]; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return answered[0];
  }

  @Test
  public void aNewSearchThatFindsNoUsersEmptiesTheUsersTab() throws InterruptedException {
    SearchIntentParams params = new SearchIntentParams();
    params.mTabId = "user";
    params.mKeyword = "Tomas";
    // the network state is an install-time permission, granted on a device (a list with rows reloads only online)
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
    SearchActivity activity = open(params);
    UserSearchDataSource users = shownResults(activity, UserSearchDataSource.class);
    // The first search must show Tomas Reyes at the top, so the list has a row before the second
    // search; the search for qqqq must then both answer and leave the list empty.
    assertEquals("Tomas Reyes", users.getItems().get(0).getUserName());
    boolean answered = searchAgain(activity, users, "qqqq");
    assertTrue(users.getItems().toString(), answered && users.isEmpty());
  }

  @Test
  public void aNewSearchThatFindsNoMusicOrHashtagsEmptiesThoseTabs() throws InterruptedException {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
    // Each row holds a tab id, a keyword and the presenter class that holds that tab's results;
    // each row runs in a new activity made by open.
    for (Object[] tab : new Object[][] {{"music", "Night", MusicSearchPresenter.class}, {"hash_tag", "food", TagSearchPresenter.class}}) {
      SearchIntentParams params = new SearchIntentParams();
      params.mTabId = (String) tab[0];
      params.mKeyword = (String) tab[1];
      SearchActivity activity = open(params);
      // The class is taken out of an Object array, so it is cast back to a DataSource type
      // unchecked.
      DataSource<?, ?> list = shownResults(activity, (Class<? extends DataSource<?, ?>>) tab[2]);
      // The tab must show results before zzzz is searched; otherwise an empty list afterwards
      // would prove nothing.
      assertTrue(tab[0] + " found nothing for " + tab[1], list != null && !list.getItems().isEmpty());
      boolean answered = searchAgain(activity, list, "zzzz");
      assertTrue(tab[0] + ": " + list.getItems(), answered && list.getItems().isEmpty());
    }
  }

  @Test
  public void aHashtagRowCountsAVideoPostedWithThatTag() throws InterruptedException {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
    StubServer.start();
    // a post tagged #dance, kept as the upload route keeps it (its caption's tags on the feed)
    com.google.gson.JsonObject post = StubServer.get().state.find("feeds", "photo_id", "5001").deepCopy();
    post.addProperty("photo_id", "5026");
    StubServer.get().state.list("feeds").add(post);
    SearchIntentParams params = new SearchIntentParams();
    params.mTabId = "hash_tag";
    params.mKeyword = "dance";
    SearchActivity activity = open(params);
    shownResults(activity, TagSearchPresenter.class);
    // The first hashtag row's count is expected to include the added copy.
    assertEquals("3 videos", ((TextView) activity.findViewById(R.id.item_post_num)).getText().toString());
  }

  @Test
  public void aSearchThatFindsNothingTitlesEachRecommendedTagCardWithItsTag() throws InterruptedException {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
    SearchIntentParams params = new SearchIntentParams();
    params.mTabId = "all";
    params.mKeyword = "qqqq";
    SearchActivity activity = open(params);
    shownResults(activity, SearchAllPresenter.class);
    // With nothing found for qqqq, the all tab is expected to show recommended tag cards; only the
    // first card's title is checked.
    assertEquals("dance", ((TextView) activity.findViewById(R.id.item_tag_title)).getText().toString());
  }

  @Test
  public void aFollowOnTheUsersTabShowsOnTheAllTabsRowOfThatUser() throws InterruptedException {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
    // A signed-in user with a service token is set before the screen opens; @After clears the
    // token again.
    Me.getInstance().prepareEdit().setUserId("1003").setServiceToken("st-1003").commitEdits();
    SearchIntentParams params = new SearchIntentParams();
    params.mTabId = "all";
    params.mKeyword = "Tomas";
    SearchActivity activity = open(params);
    shownResults(activity, SearchAllPresenter.class);
    View allButton = activity.findViewById(R.id.follow_button);
    TextView allText = activity.findViewById(R.id.follow_text);
    assertEquals("Follow", allText.getText().toString());
    View tabs = allButton;
    // Climbs from the all tab's follow button up to the ViewPager holding the tabs; page 1 is then
    // the users tab, whose results are awaited next.
    while (!(tabs instanceof ViewPager)) {
      tabs = (View) tabs.getParent();
    }
    ViewPager pager = (ViewPager) tabs;
    pager.setCurrentItem(1);
    shownResults(activity, UserSearchDataSource.class);
    // The pager's children include the all tab's page, so its button is skipped and every other
    // follow button in the pages the pager holds is clicked.
    for (int i = 0; i < pager.getChildCount(); i++) {
      View button = pager.getChildAt(i).findViewById(R.id.follow_button);
      if (button != null && button != allButton) {
        button.performClick();
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
    // allText is the same view found before the tab switch, so the all tab's row must update in
    // place after the follow on the users tab.
    assertEquals("Following", allText.getText().toString());
  }

  @Test
  public void aFollowOfAPrivateUserFromSearchReadsAsRequested() throws InterruptedException {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
    StubServer.start();
    com.google.gson.JsonObject settings = new com.google.gson.JsonObject();
    settings.addProperty("privacy_user", true);
    // A settings object with privacy_user set to true is attached to user 1003's server record,
    // and the search runs as signed-in user 1001.
    StubServer.get().state.find("users", "user_id", "1003").add("settings", settings);
    Me.getInstance().prepareEdit().setUserId("1001").setServiceToken("st-1001").commitEdits();
    SearchIntentParams params = new SearchIntentParams();
    params.mTabId = "all";
    params.mKeyword = "Aiko";
    SearchActivity activity = open(params);
    shownResults(activity, SearchAllPresenter.class);
    activity.findViewById(R.id.follow_button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The follow is expected to read Requested rather than Following.
    assertEquals("Requested", ((TextView) activity.findViewById(R.id.follow_text)).getText().toString());
  }
}
