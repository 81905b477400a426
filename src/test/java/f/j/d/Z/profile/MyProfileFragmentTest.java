/*
 * Opens the profile tab of a signed-in user inside a bare activity against a stub server. It
 * checks the name and posts shown, how a saved draft adds a cell among the posts, and that tapping
 * a post opens that post's page. openMyProfile does all shared setup and builds the page, and
 * myPosts waits for the posts list. The After method resets the server address, token and CDN
 * provider that setup changed. The avatar test in this package uses openMyProfile and this cleanup
 * as well.
 */
package f.j.d.Z.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;


import app.activity.BaseActivity;
import app.bridge.StorageDirs;
import app.config.test.TestConfig;
import app.core.TransferHostApi;
import app.core.bridge.context.AppContext;
import app.core.bridge.context.TransferHostHolder;
import app.feed.report.TestLogSettings;
import app.image.CdnUrlProvider;
import app.image.CdnUrlProviderHolder;
import app.page.BaseRecyclerFragment;
import app.feed.profile.ProfileFeedFragment;
import app.page.state.EmptyStatePresenter;
import app.sheet.PlaceholderManager;

import com.dalrario.kwik.R;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.User;
import com.dalrario.kwik.profile.ProfileModuleBridgeImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class MyProfileFragmentTest {

  /** The home screen's part here: a page that holds the profile tab. */
  public static class Home extends BaseActivity {
  }

  /**
   * Setup writes to shared prefs, the user singleton and a static provider, so each is put back
   * here for the next test.
   */
  @After
  public void stopServer() {
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
    Me.getInstance().setServiceToken(null).commitEdits();
    CdnUrlProviderHolder.setProvider(null);
  }

  /** The home page with the signed-in user's profile tab in it. */
  static Home openMyProfile() {
    TestLogSettings.init(RuntimeEnvironment.getApplication());
    new DesignInitModule().onApplicationAttachBaseContext(RuntimeEnvironment.getApplication());
    // Fresco is initialized with BUFFER_MEMORY chunks before any view is built.
    com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication(),
        com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
            .setMemoryChunkType(com.facebook.imagepipeline.core.MemoryChunkType.BUFFER_MEMORY).build());
    StorageDirs.init();
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    // User 1001, named Lena Park, with token st-1001, is the signed-in user whose profile the stub
    // serves.
    Me.getInstance().setUserId("1001").setUserName("Lena Park").setServiceToken("st-1001").commitEdits();
    // Only getCdnUrls gives a value drawn from the feed, its thumbnail CDN urls; the two url
    // methods return null and the category method returns a fixed constant.
    CdnUrlProviderHolder.setProvider(new CdnUrlProvider() {
      @Override public String getFeedUrl(Feed feed) { return null; }
      @Override public String getUserUrl(User user) { return null; }
      @Override public CDNUrl[] getCdnUrls(Feed feed) { return feed.mPhoto.mThumbnailCdnUrls; }
      @Override public int getFeedCategory(Feed feed) { return 0xFFDDDDDD; }
    });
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

    // commitNow adds the profile fragment under the tag "profile" at once, so it can be found by
    // that tag straight after.
    Home activity = Robolectric.buildActivity(Home.class).setup().get();
    activity.getSupportFragmentManager().beginTransaction()
        .add(android.R.id.content, new ProfileModuleBridgeImpl().createMyProfileFragment(), "profile").commitNow();
    return activity;
  }

  /** The profile's posts tab once it holds the user's two posts. */
  static BaseRecyclerFragment<?> myPosts(Home activity) throws InterruptedException {
    // The posts list is a child fragment of the profile, tagged with ProfileFeedFragment's simple
    // name.
    BaseRecyclerFragment<?> posts = (BaseRecyclerFragment<?>) activity.getSupportFragmentManager().findFragmentByTag("profile")
        .getChildFragmentManager().findFragmentByTag(ProfileFeedFragment.class.getSimpleName());
    // Polls up to 500 times at 20 ms, about 10 s, until the presenter exists and holds two items.
    for (int i = 0; i < 500 && (posts.getPresenter() == null || posts.getPresenter().getCount() < 2); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return posts;
  }

  @Test
  public void myProfileTabShowsTheLoggedInUserAndTheirPosts() throws InterruptedException {
    Home activity = openMyProfile();
    BaseRecyclerFragment<?> posts = myPosts(activity);
    assertEquals("Lena Park", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
    assertEquals("the posts tab holds the user's two posts", 2, posts.getPresenter().getCount());
  }

  @Test
  public void aDraftSavedWhileThePostsShowKeepsEachPostInItsOwnCell() throws InterruptedException {
    Home activity = openMyProfile();
    BaseRecyclerFragment<?> posts = myPosts(activity);
    // Lets the list lay out its rows before the badges are read.
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    // The rows read as one row without a badge, then the two posts with 340 and 120 views.
    assertEquals("- 340 120", badges(posts.getRecyclerView()));
    // A draft path event posted on the default bus announces the saved draft to the list.
    org.greenrobot.eventbus.EventBus.getDefault().post(new app.draft.event.DraftPathEvent("draft-1"));
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    // A Drafts cell comes in after the first row, and each post keeps its own cell with its own
    // count.
    assertEquals("- Drafts 340 120", badges(posts.getRecyclerView()));
  }

  @Test
  public void tappingAPostOpensThatPostsPage() throws InterruptedException {
    // Registers the app's full bridge map so the tap can reach the page that opens a post.
    app.proxy.ProxyRegistry.init(app.bridge.ModuleBridgeRegistry.createBridgeMap());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
    Home activity = openMyProfile();
    BaseRecyclerFragment<?> posts = myPosts(activity);
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    // Child 2 is the second post: child 0 has no badge and child 1 is the first post, as the badge
    // order shows.
    posts.getRecyclerView().getChildAt(2).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The started intent carries only an int key under key_arg_holder; find turns that key back
    // into the page params.
    app.player.page.PhotoPageParams page = app.player.page.PhotoPageParams.find(
        shadowOf(activity).getNextStartedActivity().getIntExtra("key_arg_holder", 0));
    // The post at the page's index is expected to be the presenter's second item, matched by photo
    // id.
    assertEquals("the second post's page opens", ((Feed) posts.getPresenter().getItems().get(1)).mPhoto.mId,
        ((Feed) page.pageList.getItems().get(page.pageIndex)).mPhoto.mId);
  }

  /** What the list's rows show in order: each cell's badge (a post's views, "Drafts"), "-" for a row without one. */
  private static String badges(androidx.recyclerview.widget.RecyclerView list) {
    StringBuilder shown = new StringBuilder();
    // Appends one entry per child row, separated by spaces, using "-" when the row has no
    // tv_post_badge view.
    for (int i = 0; i < list.getChildCount(); i++) {
      TextView badge = list.getChildAt(i).findViewById(R.id.tv_post_badge);
      shown.append(shown.length() > 0 ? " " : "").append(badge == null ? "-" : badge.getText());
    }
    return shown.toString();
  }
}
