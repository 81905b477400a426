/*
 * Checks that the feed-module bridge builds an auto-play controller that puts a player into a
 * given list cell, inside an activity started under Robolectric. Each test calls startList to set
 * up global state and build the activity, then binds a portrait video feed from videoFeed to a
 * fresh FrameLayout. The first test inspects the bound player layout. The second also calls bind
 * and runs the main looper, then checks that a view taken from the detail fragment is left alone
 * by later player layout passes.
 */
package com.dalrario.kwik.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Count;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.PassBack;
import com.dalrario.kwik.model.Photo;
import com.dalrario.kwik.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.activity.BaseActivity;
import app.bridge.StorageDirs;
import app.core.bridge.context.AppContext;
import app.feed.report.TestLogSettings;
import app.feed.user.FeedUtils;
import app.image.CdnUrlProvider;
import app.image.CdnUrlProviderHolder;
import app.player.view.FeedPlayerController;
import f.j.d.p.autoplay.AutoPlayController;
import f.j.d.theme.ThemeConfig;
import f.j.d.theme.ThemeProvider;
import media.player.feed.FeedPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class FeedModuleBridgeImplTest {

  /**
   * A launchable activity type for Robolectric; it adds nothing to BaseActivity.
   */
  public static class ListActivity extends BaseActivity {
  }

  /** What App installs as the feed image source: every lookup goes to FeedUtils. */
  public static class FeedImages implements CdnUrlProvider {
    @Override
    public String getFeedUrl(Feed feed) {
      return FeedUtils.getThumbnailUrl(feed);
    }

    @Override
    public String getUserUrl(User user) {
      return FeedUtils.getUserAvatarUrl(user);
    }

    @Override
    public CDNUrl[] getCdnUrls(Feed feed) {
      return FeedUtils.getThumbnailCdnUrls(feed);
    }

    @Override
    public int getFeedCategory(Feed feed) {
      return FeedUtils.getCoverColor(feed);
    }
  }

  /**
   * Every global setup step runs before buildActivity, because setup() carries the activity
   * through create, start and resume in one call. Fresco is initialised again on each call, so
   * each test gets it with buffer memory chunks.
   */
  private static BaseActivity startList() {
    Fresco.initialize(RuntimeEnvironment.getApplication(), ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
        .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
    StorageDirs.init();
    CdnUrlProviderHolder.setProvider(new FeedImages());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    ThemeProvider.setConfig(new ThemeConfig.ThemeConfigBuilder(RuntimeEnvironment::getApplication).build());
    return Robolectric.buildActivity(ListActivity.class).setup().get();
  }

  /**
   * Builds a 720 by 1280 portrait video feed with one video URL and one thumbnail URL on
   * localhost. The user, count and pass-back objects are set to empty instances rather than left
   * null.
   */
  private static Feed videoFeed() {
    Feed feed = new Feed();
    feed.mPhoto = new Photo();
    feed.mPhoto.mId = "p1";
    feed.mPhoto.mWidth = 720;
    feed.mPhoto.mHeight = 1280;
    feed.mPhoto.mVideoCdnUrls = new CDNUrl[] {new CDNUrl("http://localhost/media/p1.mp4")};
    feed.mPhoto.mThumbnailCdnUrls = new CDNUrl[] {new CDNUrl("http://localhost/media/p1.jpg")};
    feed.mUser = new User();
    feed.mUser.mId = "u1";
    feed.mCount = new Count();
    feed.mPassBack = new PassBack();
    return feed;
  }

  @Test
  public void bridgePlaysAListFeedInsideTheCellItIsGiven() {
    BaseActivity activity = startList();
    FeedPlayerController<FeedPlayer> controller = new FeedModuleBridgeImpl().createFeedPlayBridge(activity, 1);
    FrameLayout cell = new FrameLayout(activity);
    Feed feed = videoFeed();
    controller.bindAutoPlay(feed, cell, 0, false);

    // The cast assumes the bridge returned an AutoPlayController; any other type fails the test
    // with a ClassCastException.
    AutoPlayController autoPlay = (AutoPlayController) controller;
    assertSame(feed, controller.getFeed());
    // The player layout must be the cell's first child, so binding puts it into the given cell
    // rather than somewhere else.
    assertSame(autoPlay.holder.playerLayout, cell.getChildAt(0));
    assertSame(feed, autoPlay.holder.playerLayout.getFeedPlayInfo().feed);
    assertNotNull(autoPlay.holder.playerLayout.findViewById(R.id.iv_control_play_pause));
  }

  @Test
  public void aClosedDetailPageNoLongerFollowsThePlayerLayout() {
    BaseActivity activity = startList();
    TestLogSettings.init(activity);
    FeedPlayerController<FeedPlayer> controller = new FeedModuleBridgeImpl().createFeedPlayBridge(activity, 1);
    AutoPlayController autoPlay = (AutoPlayController) controller;
    FrameLayout cell = new FrameLayout(activity);
    Feed feed = videoFeed();
    controller.bindAutoPlay(feed, cell, 0, false);
    // bind follows bindAutoPlay for the same feed and cell, and idling the main looper lets posted
    // work finish before the fragment's view is read.
    controller.bind(feed, cell, 0);
    shadowOf(Looper.getMainLooper()).idle();
    // The comment view is captured here, before seekTo and the second idle, so it belongs to the
    // page that the test name calls closed.
    View closedComments = autoPlay.getFragment().get().getView().findViewById(R.id.comment_layout);
    controller.seekTo(0);
    shadowOf(Looper.getMainLooper()).idle();

    // Back in the list, the player is laid out taller than the screen.
    closedComments.setVisibility(View.VISIBLE);
    autoPlay.holder.playerLayout.layout(0, 0, 1080, 4000);

    // Passes only if the tall layout pass left the captured view's visibility unchanged.
    assertEquals(View.VISIBLE, closedComments.getVisibility());
  }
}
