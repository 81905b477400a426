package com.dalrario.kwik.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.test.TestConfig;
import app.core.TransferHostApi;
import app.core.bridge.context.AppContext;
import app.core.bridge.context.TransferHostHolder;
import app.feed.report.TestLogSettings;
import app.image.CdnUrlProvider;
import app.image.CdnUrlProviderHolder;
import app.page.BaseRecyclerFragment;
import app.page.state.EmptyStatePresenter;
import app.sheet.PlaceholderManager;

import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.User;
import com.dalrario.kwik.module.impl.search.SearchIntentParams;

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
public class SearchActivityTest {

  @After
  public void stopServer() {
    StubServer.stop();
    TransferHostHolder.setHost(null);
    TestConfig.prefs.edit().remove("api_server").commit();
    CdnUrlProviderHolder.setProvider(null);
  }

  /** Covers as the app's feed display hands them out, reduced to the feed's own cover list. */
  static final class Covers implements CdnUrlProvider {
    @Override public String getFeedUrl(Feed feed) { return null; }
    @Override public String getUserUrl(User user) { return null; }
    @Override public CDNUrl[] getCdnUrls(Feed feed) { return feed.mPhoto.mThumbnailCdnUrls; }
    @Override public int getFeedCategory(Feed feed) { return 0xFFDDDDDD; }
  }

  @Test
  public void searchPageShowsTheServersDailyCategories() throws InterruptedException {
    TestLogSettings.init(RuntimeEnvironment.getApplication());
    new DesignInitModule().onApplicationAttachBaseContext(RuntimeEnvironment.getApplication());
    com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication(),
        com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
            .setMemoryChunkType(com.facebook.imagepipeline.core.MemoryChunkType.BUFFER_MEMORY).build());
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

    SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
        new SearchModuleBridgeImpl().buildSearchIntent(new SearchIntentParams())).setup().get();
    RecyclerView daily = null;
    for (int i = 0; i < 100 && (daily == null || daily.getAdapter() == null || daily.getAdapter().getItemCount() == 0); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
      daily = activity.findViewById(R.id.daily_recommend_recycler_view);
    }
    daily.measure(0, 0);
    daily.layout(0, 0, 1080, 1920);
    assertEquals("Hot", ((TextView) daily.getChildAt(0).findViewById(R.id.daily_title)).getText().toString());
  }
}
