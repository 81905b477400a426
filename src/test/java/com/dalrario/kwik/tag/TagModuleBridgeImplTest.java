package com.dalrario.kwik.tag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.feed.report.TestLogSettings;
import app.image.CdnUrlProvider;
import app.image.CdnUrlProviderHolder;

import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.User;
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import com.dalrario.kwik.tag.hash.HashTagActivity;

import f.j.d.tag.feed.HashTagPageFragment;
import f.j.d.tag.feed.TrendingTagFragment;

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
public class TagModuleBridgeImplTest {

  @After
  public void stopServer() {
    CdnUrlProviderHolder.setProvider(null);
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
  }

  @Test
  public void theHashTagPageListsTheFeedsThatCarryTheTag() throws InterruptedException {
    TestLogSettings.init(RuntimeEnvironment.getApplication());
    new DesignInitModule().onApplicationAttachBaseContext(RuntimeEnvironment.getApplication());
    com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication(),
        com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
            .setMemoryChunkType(com.facebook.imagepipeline.core.MemoryChunkType.BUFFER_MEMORY).build());
    // App installs the feed display adapter; covers here only need a placeholder color
    CdnUrlProviderHolder.setProvider(new CdnUrlProvider() {
      @Override public String getFeedUrl(Feed feed) { return null; }
      @Override public String getUserUrl(User user) { return null; }
      @Override public CDNUrl[] getCdnUrls(Feed feed) { return new CDNUrl[0]; }
      @Override public int getFeedCategory(Feed feed) { return 0xFFE0E0E0; }
    });
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();

    HashTagIntentParams params = new HashTagIntentParams();
    params.mTagName = "dance";
    Intent intent = new TagModuleBridgeImpl().buildHashTagIntent(params);
    HashTagActivity activity = Robolectric.buildActivity(HashTagActivity.class, intent).setup().get();
    HashTagPageFragment page = (HashTagPageFragment) activity.getFragment();
    TrendingTagFragment trending = null;
    for (int i = 0; i < 100 && (trending == null || trending.getAdapter().getItemCount() == 0); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
      Fragment current = page.getCurrentFragment();
      trending = current instanceof TrendingTagFragment ? (TrendingTagFragment) current : null;
    }
    assertEquals(2, trending.getAdapter().getItemCount());
  }
}
