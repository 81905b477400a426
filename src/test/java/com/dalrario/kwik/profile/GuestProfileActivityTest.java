/*
 * Robolectric tests for the guest profile screen that run against a local stub server. start
 * initializes logging, design resources and Fresco, points "api_server" at a new stub server and
 * installs Covers as the CDN URL provider; it does not sign anyone in, so tests that need a user
 * set Me themselves. open, openLink, waitFor and waitUntil start the screen from profile params or
 * from a link and then pump the main looper until a condition holds. The tests cover unblock then
 * follow, the avatar viewer, the profile data and fan count, the posts tab, opening a post from
 * the grid, and how an unknown user is handled. stopServer resets the server, the preference, the
 * token and both holders after each test.
 */
package com.dalrario.kwik.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.bridge.ErrorTrackerHolder;
import app.bridge.KwikErrorTracker;
import app.common.ErrorHandler;
import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.feed.report.TestLogSettings;
import app.image.CdnUrlProvider;
import app.image.CdnUrlProviderHolder;
import app.ui.dialog.DesignAlertDialog;
import app.profile.guest.GuestProfileFragment;
import app.profile.guest.PostedFeedFragment;
import app.router.intent.IntentResolver;

import com.dalrario.kwik.R;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.User;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.profile.GuestProfileIntentParams;
import com.dalrario.kwik.profile.avatar.AvatarActivity;
import com.dalrario.kwik.profile.guest.GuestProfileActivity;
import com.dalrario.kwik.util.ToastUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class GuestProfileActivityTest {

  @After
  public void stopServer() {
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
    Me.getInstance().setServiceToken(null).commitEdits();
    // Both holders are static, so clearing them keeps a provider or tracker from one test out of
    // the next.
    CdnUrlProviderHolder.setProvider(null);
    ErrorTrackerHolder.setTracker(null);
  }

  /** Covers as the app's feed display hands them out, reduced to the feed's own cover list. */
  static final class Covers implements CdnUrlProvider {
    /**
     * Page and user URLs are always null; only the CDN list is supplied.
     */
    @Override public String getFeedUrl(Feed feed) { return null; }
    @Override public String getUserUrl(User user) { return null; }
    /**
     * Hands back the feed's own thumbnail array as is, so a feed without mPhoto throws a
     * NullPointerException here.
     */
    @Override public CDNUrl[] getCdnUrls(Feed feed) { return feed.mPhoto.mThumbnailCdnUrls; }
    /**
     * Every feed gets the same fixed constant.
     */
    @Override public int getFeedCategory(Feed feed) { return 0xFFDDDDDD; }
  }

  static GuestProfileActivity open(String userId) throws InterruptedException {
    // Only the user id varies; the other constructor arguments are fixed.
    GuestProfileIntentParams params = new GuestProfileIntentParams(new QUser(userId, "", "U", null, null));
    GuestProfileActivity activity = Robolectric.buildActivity(GuestProfileActivity.class,
        new ProfileModuleBridgeImpl().buildProfileIntent(params)).setup().get();
    // until the profile's answer has been handled, however long a busy machine takes to bring it
    waitUntil(() -> ((GuestProfileFragment) activity.getFragment()).profileLoaded);
    return activity;
  }

  static TextView waitFor(GuestProfileActivity activity, int id, String text) throws InterruptedException {
    // If the deadline passes first, the view is still returned, and the caller's assertEquals then
    // reports the text actually shown.
    waitUntil(() -> text.equals(((TextView) activity.findViewById(id)).getText().toString()));
    return activity.findViewById(id);
  }

  /** Runs the main thread until done holds; only a stuck answer (two minutes) gives up, so the test fails, not hangs. */
  static void waitUntil(BooleanSupplier done) throws InterruptedException {
    // The condition is checked before the first sleep, so a condition that already holds returns
    // at once without idling the looper.
    for (long end = System.currentTimeMillis() + 120_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  @Test
  public void aBlockedUserIsUnblockedThenFollowedFromTheProfileButton() throws InterruptedException {
    start();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
    // Signed in as 1001, the test looks at user 1003's profile, whose button starts out offering
    // Unblock.
    Me.getInstance().prepareEdit().setUserId("1001").setServiceToken("st-1001").commitEdits();

    GuestProfileActivity activity = open("1003");
    TextView button = activity.findViewById(R.id.tv_edit_profile);
    assertEquals("Unblock", button.getText().toString());
    button.performClick();
    assertEquals("Follow", waitFor(activity, R.id.tv_edit_profile, "Follow").getText().toString());
    // The same view is clicked again; its label now reads Follow, so this tap follows.
    button.performClick();
    // Tomas followed Aiko already; now Lena too
    assertEquals("2", waitFor(activity, R.id.tv_fan_count, "2").getText().toString());

    // A freshly opened profile loads its state from the server again, so Following shows the
    // follow was stored there and not only shown on the first screen.
    assertEquals("Following", ((TextView) open("1003").findViewById(R.id.tv_edit_profile)).getText().toString());
  }

  @Test
  public void anotherUsersAvatarOpensFullSize() throws InterruptedException {
    start();
    GuestProfileActivity profile = open("1002");
    // The avatar tap starts an activity, and its intent is then used to build AvatarActivity by
    // hand.
    profile.findViewById(R.id.iv_avatar).performClick();

    AvatarActivity avatar = Robolectric.buildActivity(AvatarActivity.class,
        shadowOf(profile).getNextStartedActivity()).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // A non-null controller means an image request was set on the avatar view.
    assertNotNull(((KwaiImageView) avatar.findViewById(R.id.avatar_view)).getController());
  }

  static void start() {
    TestLogSettings.init(RuntimeEnvironment.getApplication());
    new DesignInitModule().onApplicationAttachBaseContext(RuntimeEnvironment.getApplication());
    com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication(),
        com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
            .setMemoryChunkType(com.facebook.imagepipeline.core.MemoryChunkType.BUFFER_MEMORY).build());
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    // Without a provider, cover URLs for the posts grid could not be resolved.
    CdnUrlProviderHolder.setProvider(new Covers());
  }

  @Test
  public void guestProfileShowsTheUserTheServerKnows() throws InterruptedException {
    start();
    // The signed-in user differs from the viewed profile, so it is shown as a guest profile.
    Me.getInstance().prepareEdit().setUserId("1003").setServiceToken("st-1003").commitEdits();

    GuestProfileIntentParams params = new GuestProfileIntentParams(new QUser("1001", "", "U", null, null));
    GuestProfileActivity activity = Robolectric.buildActivity(GuestProfileActivity.class,
        new ProfileModuleBridgeImpl().buildProfileIntent(params)).setup().get();
    assertEquals("Lena Park", waitFor(activity, R.id.tv_name, "Lena Park").getText().toString());
    // her one follower (Tomas), as her fans list holds
    assertEquals("1", ((TextView) activity.findViewById(R.id.tv_fan_count)).getText().toString());
  }

  /** The profile a link opens, as the URI router starts it. */
  static GuestProfileActivity openLink(String link) {
    // The link goes through the app's URI router, so the test covers the intent the router builds
    // as well as the screen.
    return Robolectric.buildActivity(GuestProfileActivity.class,
        IntentResolver.resolve(RuntimeEnvironment.getApplication(), Uri.parse(link), false)).setup().get();
  }

  @Test
  public void aProfileLinkLoadsTheUsersPosts() throws InterruptedException {
    start();
    GuestProfileActivity profile = openLink("ks://profile/1002");
    String author = null;
    // The sleep sits in the loop's update clause, so the first idle runs without waiting; author
    // is taken from the first item of any posts tab that has loaded items.
    for (int i = 0; i < 500 && author == null; i++, Thread.sleep(20)) {
      shadowOf(Looper.getMainLooper()).idle();
      for (Fragment tab : profile.getFragment().getChildFragmentManager().getFragments()) {
        if (tab instanceof PostedFeedFragment && !((PostedFeedFragment) tab).getPresenter().isEmpty()) {
          author = ((PostedFeedFragment) tab).getPresenter().getItems().get(0).mUser.mId;
        }
      }
    }
    assertEquals("the Posts tab lists the linked user's videos", "1002", author);
  }

  @Test
  public void tappingAPostInAnotherUsersGridOpensThatPostsPage() throws InterruptedException {
    start();
    // ProxyRegistry gets the full bridge map here, the only test in this file that opens a post
    // page from the grid.
    app.proxy.ProxyRegistry.init(app.bridge.ModuleBridgeRegistry.createBridgeMap());
    GuestProfileActivity profile = openLink("ks://profile/1002");
    // A one-element array lets the lambda store the matched fragment, since a lambda can only
    // capture effectively final locals.
    PostedFeedFragment[] posts = new PostedFeedFragment[1];
    waitUntil(() -> profile.getFragment().getChildFragmentManager().getFragments().stream().anyMatch(tab ->
        tab instanceof PostedFeedFragment && (posts[0] = (PostedFeedFragment) tab).getRecyclerView().getChildCount() > 2));
    // child 0 is the list's blank header view, so child 2 is the second post's cell
    posts[0].getRecyclerView().getChildAt(2).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    app.player.page.PhotoPageParams page = app.player.page.PhotoPageParams.find(
        shadowOf(profile).getNextStartedActivity().getIntExtra("key_arg_holder", 0));
    // The page shown must be the post at index 1 of the presenter's items, which is the cell at
    // child 2 once the header is skipped.
    assertEquals("the second post's page opens", posts[0].getPresenter().getItems().get(1).mPhoto.mId,
        ((Feed) page.pageList.getItems().get(page.pageIndex)).mPhoto.mId);
  }

  @Test
  public void anUnknownUsersProfileKeepsTheUserSignedIn() throws InterruptedException {
    start();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
    Me.getInstance().prepareEdit().setUserId("1001").setServiceToken("st-1001").commitEdits();
    // Turning the login dialog on means a session error would show the dialog, which the test
    // checks never happens.
    ErrorHandler.showLoginDialog = true;
    ErrorTrackerHolder.setTracker(new KwikErrorTracker(null));
    // User 9999 is one the stub server is expected not to know.
    GuestProfileActivity profile = openLink("ks://profile/9999");
    boolean dialog = false;
    // Up to 250 rounds, about five seconds, stopping early once the dialog appears or a toast is
    // shown.
    for (int i = 0; i < 250 && !dialog && ToastUtil.getCurrentToast() == null; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
      dialog = profile.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DesignAlertDialog);
    }
    assertFalse("no 'Please log in again'", dialog);
    assertNotNull("the profile's answer was handled", ToastUtil.getCurrentToast());
  }
}
