/*
 * Exercises the tag module's bridge intents under Robolectric against the local StubServer. Each
 * test calls setUpApp to install logging, design, Fresco and a CDN provider and to point
 * api_server at a freshly started server. It then opens a hash-tag or music-tag page from
 * TagModuleBridgeImpl and uses firstLoadedTab to wait for the current tab to show rows. One test
 * first posts a video through UploadManager2 carrying a chosen music and then expects the post on
 * that music's page. Another checks that the detail music launcher starts the music page for the
 * feed's music. The @After method undoes the global changes the tests make.
 */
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

import app.activity.BaseActivity;
import app.detail.helpers.TagMusicLauncher;
import app.net.api.JsonUtils;
import app.proxy.Availability;
import app.proxy.ProxyRegistry;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.User;
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import com.dalrario.kwik.tag.hash.HashTagActivity;

import f.j.d.tag.feed.HashTagPageFragment;
import app.feed.model.ProjectMeta;
import app.fragment.tab.pager.BaseFeedPresenter;
import app.music.MusicUtils;
import app.publish.pipeline.PublishHostProvider;
import app.bridge.ShareHostAdapter;
import app.upload.media.UploadManager2;
import app.upload.media.UploadParams;
import app.upload.media.UploadTask;
import com.dalrario.kwik.model.Me;
import java.io.File;
import app.page.BaseRecyclerFragment;
import app.tag.ui2.MusicTagFragment;
import app.tag.ui2.MusicTagPagerFragment;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams;
import com.dalrario.kwik.module.impl.tag.TagModuleBridge;
import com.dalrario.kwik.tag.music.TagMusicActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
  /**
   * A bare BaseActivity subclass that hosts the music launcher in the last test.
   */
  public static class Page extends BaseActivity {
  }

  /**
   * Runs after every test, even a failing one, so the static CDN provider, the server, the
   * api_server and upload_server preferences, the login token and the publish host are reset
   * before the next test.
   */
  @After
  public void stopServer() {
    CdnUrlProviderHolder.setProvider(null);
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").remove("upload_server").commit();
    Me.getInstance().setServiceToken(null).commitEdits();
    PublishHostProvider.setHost(null);
  }

  private static void setUpApp() {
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
  }

  /**
   * Polls the pager's current fragment up to 500 times, 20 ms apart, idling the main looper each
   * round. It returns the fragment once it has the wanted type and its adapter holds at least one
   * item; a tab that is shown but still empty keeps the loop going. The cast to
   * BaseRecyclerFragment assumes every fragment of the wanted type is one. After about 10 s
   * without a loaded tab it fails the test with an AssertionError naming the type.
   */
  private static <F extends Fragment> F firstLoadedTab(BaseFeedPresenter page, Class<F> type)
      throws InterruptedException {
    for (int i = 0; i < 500; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
      Fragment current = page.getCurrentFragment();
      if (type.isInstance(current) && ((BaseRecyclerFragment<?>) current).getAdapter().getItemCount() > 0) {
        return type.cast(current);
      }
    }
    throw new AssertionError("no " + type.getSimpleName() + " loaded");
  }

  @Test
  public void theHashTagPageListsTheFeedsThatCarryTheTag() throws InterruptedException {
    setUpApp();
    HashTagIntentParams params = new HashTagIntentParams();
    params.mTagName = "dance";
    // The intent carries only the tag name dance.
    Intent intent = new TagModuleBridgeImpl().buildHashTagIntent(params);
    HashTagActivity activity = Robolectric.buildActivity(HashTagActivity.class, intent).setup().get();
    HashTagPageFragment page = (HashTagPageFragment) activity.getFragment();
    // The trending tab for dance must hold exactly 2 rows.
    assertEquals(2, firstLoadedTab(page, TrendingTagFragment.class).getAdapter().getItemCount());
  }

  @Test
  public void theMusicTagPageListsTheFeedsThatUseTheMusic() throws InterruptedException {
    setUpApp();
    // Only the id and name are set on the music the page is opened for.
    Music music = new Music();
    music.mId = "7002";
    music.mName = "Night Drive";
    MusicTagIntentParams params = new MusicTagIntentParams();
    params.mMusic = music;
    Intent intent = new TagModuleBridgeImpl().buildTagMusicIntent(params);
    TagMusicActivity activity = Robolectric.buildActivity(TagMusicActivity.class, intent).setup().get();
    MusicTagPagerFragment page = (MusicTagPagerFragment) activity.getFragment();
    List<String> photos = new ArrayList<>();
    // getItems2 yields the adapter's Feed list, and the ids are gathered in adapter order, so the
    // assertion also checks that 5002 comes before 5004.
    for (Feed feed : firstLoadedTab(page, MusicTagFragment.class).getAdapter().getItems2()) {
      photos.add(feed.mPhoto.mId);
    }
    assertEquals("[5002, 5004]", photos.toString());
  }

  @Test
  public void aPostWithAMusicIsListedOnThatMusicsPage() throws Exception {
    setUpApp();
    // Copies the api_server value into upload_server so the upload goes to the same server as the
    // API calls.
    TestConfig.prefs.edit().putString("upload_server", TestConfig.prefs.getString("api_server", null)).commit();
    // The upload is sent as the user holding token st-1001.
    Me.getInstance().setServiceToken("st-1001").commitEdits();
    PublishHostProvider.setHost(new ShareHostAdapter(null));
    Music music = new Music();
    music.mId = "7002";
    music.mType = 4;
    // the editor's pick, as the export hands it to the post
    UploadParams options = new UploadParams();
    // createTempFile makes a real, empty file, so the upload has a path that exists.
    options.mFilePath = File.createTempFile("video", ".mp4").getPath();
    options.mVideoContext = new ProjectMeta();
    // The music travels as JSON inside the project meta of the upload options.
    options.mVideoContext.mOnlineMusicMeta = MusicUtils.toJson(music);
    UploadTask task = new UploadTask(1L, options.mFilePath, options);
    new UploadManager2().start(task);
    // Waits until the task holds the server's response. If none arrives in about 10 s, the later
    // read of mPhotoId fails.
    for (int i = 0; i < 500 && task.response == null; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    MusicTagIntentParams params = new MusicTagIntentParams();
    params.mMusic = music;
    TagMusicActivity activity = Robolectric.buildActivity(TagMusicActivity.class,
        new TagModuleBridgeImpl().buildTagMusicIntent(params)).setup().get();
    MusicTagFragment tab = firstLoadedTab((MusicTagPagerFragment) activity.getFragment(), MusicTagFragment.class);
    // The freshly posted photo must come first on the music tab. Its music must carry the name
    // Night Drive, which the uploaded music object never had: only its id and type were set.
    assertEquals(task.response.mPhotoId, tab.getAdapter().getItems2().get(0).mPhoto.mId);
    assertEquals("Night Drive", tab.getAdapter().getItems2().get(0).mPhoto.mMusic.mName);
  }

  @Test
  public void theDetailsMusicOpensTheMusicPageOfTheFeedsMusic() {
    setUpApp();
    // the feed as the stand-in server answers it, read as the app reads it
    Feed feed = JsonUtils.GSON.fromJson(StubServer.get().state.find("feeds", "photo_id", "5001"), Feed.class);
    // TagModuleBridgeImpl is registered as the TagModuleBridge before launching, so a registry
    // lookup during launchTagMusic finds it.
    Map<Class<? extends Availability>, Availability> bridges = new HashMap<>();
    bridges.put(TagModuleBridge.class, new TagModuleBridgeImpl());
    ProxyRegistry.init(bridges);
    BaseActivity activity = Robolectric.buildActivity(Page.class).setup().get();
    TagMusicLauncher.launchTagMusic(activity, new DetailFeed(feed));
    // Robolectric records the intent rather than opening the page, and getNextStartedActivity
    // takes it off the queue.
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(TagMusicActivity.class.getName(), next.getComponent().getClassName());
    MusicTagIntentParams params = next.getParcelableExtra("tag_intent_params");
    // The launched page must carry feed 5001's music, id 7001 named Sunny Loop, in the
    // tag_intent_params extra.
    assertEquals("7001 Sunny Loop", params.mMusic.mId + " " + params.mMusic.mName);
  }
}
