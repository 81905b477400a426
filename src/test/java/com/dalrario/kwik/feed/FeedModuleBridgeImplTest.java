package com.dalrario.kwik.feed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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

  @Test
  public void bridgePlaysAListFeedInsideTheCellItIsGiven() {
    Fresco.initialize(RuntimeEnvironment.getApplication(), ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
        .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
    StorageDirs.init();
    CdnUrlProviderHolder.setProvider(new FeedImages());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    ThemeProvider.setConfig(new ThemeConfig.ThemeConfigBuilder(RuntimeEnvironment::getApplication).build());
    BaseActivity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
    FeedPlayerController<FeedPlayer> controller = new FeedModuleBridgeImpl().createFeedPlayBridge(activity, 1);
    FrameLayout cell = new FrameLayout(activity);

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
    controller.bindAutoPlay(feed, cell, 0, false);

    AutoPlayController autoPlay = (AutoPlayController) controller;
    assertSame(feed, controller.getFeed());
    assertSame(autoPlay.holder.playerLayout, cell.getChildAt(0));
    assertSame(feed, autoPlay.holder.playerLayout.getFeedPlayInfo().feed);
    assertNotNull(autoPlay.holder.playerLayout.findViewById(R.id.iv_control_play_pause));
  }
}
