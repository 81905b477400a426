package com.dalrario.kwik.feed.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.dalrario.kwik.R;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.DetailComment;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.User;
import com.facebook.drawee.backends.pipeline.Fresco;

import app.bridge.StorageDirs;
import app.config.test.TestConfig;
import app.core.TransferHostApi;
import app.core.bridge.context.AppContext;
import app.core.bridge.context.TransferHostHolder;
import app.feed.detail.FeedDetailFragment;
import app.feed.report.TestLogSettings;
import app.feed.user.FeedUtils;
import app.image.CdnUrlProvider;
import app.image.CdnUrlProviderHolder;
import app.page.BaseRecyclerFragment;
import app.page.state.EmptyStatePresenter;
import app.proxy.ProxyRegistry;
import app.sheet.PlaceholderManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SingleFeedDetailActivityTest {

  @After
  public void stopServer() {
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
  }

  @Test
  public void aPhotoUrlOpensItsDetailWithTheServersTitleAuthorAndComments() throws Exception {
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    Fresco.initialize(AppContext.get());
    StorageDirs.init();
    TestLogSettings.init(AppContext.get());
    ProxyRegistry.init(new HashMap<>());
    CdnUrlProviderHolder.setProvider(new CdnUrlProvider() {
      @Override public String getFeedUrl(Feed feed) { return FeedUtils.getThumbnailUrl(feed); }
      @Override public String getUserUrl(User user) { return FeedUtils.getUserAvatarUrl(user); }
      @Override public CDNUrl[] getCdnUrls(Feed feed) { return FeedUtils.getThumbnailCdnUrls(feed); }
      @Override public int getFeedCategory(Feed feed) { return FeedUtils.getCoverColor(feed); }
    });
    TransferHostHolder.setHost(new TransferHostApi() {
      @Override public EmptyStatePresenter createSession(BaseRecyclerFragment fragment) { return new PlaceholderManager(fragment); }
      @Override public Intent createTransferIntent() { return null; }
    });
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    shadowOf(AppContext.get()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);

    SingleFeedDetailActivity activity = Robolectric.buildActivity(SingleFeedDetailActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse("ks://photo/5001"))).setup().get();
    List<String> comments = new ArrayList<>();
    for (int i = 0; i < 150 && comments.isEmpty(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
      for (Object fragment : activity.getSupportFragmentManager().getFragments()) {
        if (fragment instanceof FeedDetailFragment && ((FeedDetailFragment) fragment).getPresenter() != null) {
          for (DetailComment comment : ((FeedDetailFragment) fragment).getPresenter().getItems()) {
            comments.add(comment.getComment().mContent);
          }
        }
      }
    }

    assertEquals("Morning routine #dance", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString().trim());
    assertEquals("Lena Park", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
    assertEquals("[So smooth!, Teach me]", comments.toString());
  }
}
