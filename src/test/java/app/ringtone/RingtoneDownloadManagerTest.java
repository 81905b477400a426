/*
 * Covers saving feed sounds and setting them as ringtones. Each download test initialises design
 * resources, storage directories, the network-state permission and DownloadManager. It then builds
 * a Feed by hand with a sound id, an author and one audio CDN URL, and starts
 * RingtoneDownloadManager or RingtoneSettingManager with a listener that records events in a
 * CopyOnWriteArrayList. The main looper is polled until an end event arrives. Results are checked
 * against MediaHandler's bytes for the same path, against the media store row and ringtone
 * setting, or against the absence of a toast. The last test only checks how a server feed maps to
 * the clip built from it.
 */
package app.ringtone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import com.dalrario.kwik.StartApp;
import com.dalrario.kwik.StartMedia;

import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.model.CDNUrl;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Photo;
import com.dalrario.kwik.model.UgcMusic;
import com.dalrario.kwik.model.UgcSound;
import com.dalrario.kwik.util.ToastUtil;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.activity.BaseActivity;
import app.bridge.StorageDirs;
import app.core.bridge.context.AppContext;
import app.net.api.JsonUtils;
import download.manager.DownloadManager;
import server.MediaHandler;
import server.StubServer;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class RingtoneDownloadManagerTest {

  @AfterClass
  public static void stopServer() {
    // Runs once after every test in the class. The individual tests do not stop the server
    // themselves.
    StubServer.stop();
  }

  @Test
  public void savingAFeedSoundDownloadsItAsAnMp3() throws Exception {
    String base = StubServer.start();
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    StorageDirs.init();
    shadowOf(AppContext.get()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    // Downloads are stored under filesDir/downloads. The third argument is left null.
    DownloadManager.init(AppContext.get(), new File(AppContext.get().getFilesDir(), "downloads"), null);
    Feed feed = new Feed();
    feed.mPhoto = new Photo();
    feed.mPhoto.mId = "77";
    feed.mPhoto.mUgcSound = new UgcSound();
    feed.mPhoto.mUgcSound.mId = "s1";
    feed.mPhoto.mUgcSound.mAuthorName = "Ann";
    // A single URL on the server. MediaHandler.bytesFor() with the same path gives the bytes the
    // saved file must equal.
    feed.mPhoto.mAudioCdnUrls = new CDNUrl[] {new CDNUrl(base + "/media/music/77.mp3")};
    // Listener callbacks may come from download threads, hence a thread-safe list.
    List<String> events = new CopyOnWriteArrayList<>();

    RingtoneDownloadManager.getInstance().download(feed, new RingtoneDownloadManager.Listener() {
      @Override
      public void onStart(Feed f) {
        events.add("start");
      }

      @Override
      public void onComplete(Feed f) {
        events.add("complete");
      }

      @Override
      public void onProgress(Feed f, float progress) {
      }

      @Override
      public void onError(Feed f) {
        events.add("error");
      }
    });
    // Up to 1000 rounds of 10 ms, draining the main looper each round, and stopping on either end
    // event.
    for (int i = 0; i < 1000 && !events.contains("complete") && !events.contains("error"); i++) {
      Thread.sleep(10);
      ShadowLooper.shadowMainLooper().idle();
    }

    // The start notice runs before the feed's listener is registered, so that listener hears only the end.
    assertEquals(List.of("complete"), events);
    // The file name joins three parts: the author name, then "'s sound", then the sound id, with
    // nothing between the last two.
    File saved = new File(RingtoneUtils.getRingtonePath("Ann's sounds1"));
    assertArrayEquals(MediaHandler.bytesFor("/media/music/77.mp3"), Files.readAllBytes(saved.toPath()));
  }

  public static class Page extends BaseActivity {
  }

  @Test
  @Config(shadows = StartApp.ShownToast.class)
  public void aSoundWhoseServerCannotBeReachedFailsWithoutSayingTheStorageIsFull() throws Exception {
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    StorageDirs.init();
    shadowOf(AppContext.get()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    DownloadManager.init(AppContext.get(), new File(AppContext.get().getFilesDir(), "downloads"), null);
    // toasts show over a page in the foreground
    Robolectric.buildActivity(Page.class).setup();
    Feed feed = new Feed();
    feed.mPhoto = new Photo();
    feed.mPhoto.mId = "79";
    feed.mPhoto.mUgcSound = new UgcSound();
    feed.mPhoto.mUgcSound.mId = "s3";
    feed.mPhoto.mUgcSound.mAuthorName = "Cy";
    // nothing listens on port 1: the connection drops as on a lost network
    feed.mPhoto.mAudioCdnUrls = new CDNUrl[] {new CDNUrl("http://127.0.0.1:1/media/music/79.mp3")};
    List<String> events = new CopyOnWriteArrayList<>();

    RingtoneDownloadManager.getInstance().download(feed, new RingtoneDownloadManager.Listener() {
      @Override
      public void onStart(Feed f) {
      }

      @Override
      public void onComplete(Feed f) {
        events.add("complete");
      }

      @Override
      public void onProgress(Feed f, float progress) {
      }

      @Override
      public void onError(Feed f) {
        events.add("error");
      }
    });
    // Waits for the first event of any kind. A stray complete would therefore also end the wait,
    // and the assertion below would catch it.
    for (int i = 0; i < 1000 && events.isEmpty(); i++) {
      Thread.sleep(10);
      ShadowLooper.shadowMainLooper().idle();
    }

    assertEquals(List.of("error"), events);
    // the "saving" toast goes, and no other follows it
    ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(4));
    assertNull(ToastUtil.getCurrentToast());
  }

  @Test
  @Config(shadows = StartMedia.Volumes.class)
  public void aSetSoundIsStoredInTheMediaStoreAndBecomesThePhonesRingtone() throws Exception {
    String base = StubServer.start();
    StartMedia.mount(AppContext.get());
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    StorageDirs.init();
    shadowOf(AppContext.get()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    DownloadManager.init(AppContext.get(), new File(AppContext.get().getFilesDir(), "downloads"), null);
    Feed feed = new Feed();
    feed.mPhoto = new Photo();
    feed.mPhoto.mId = "78";
    feed.mPhoto.mUgcSound = new UgcSound();
    feed.mPhoto.mUgcSound.mId = "s2";
    feed.mPhoto.mUgcSound.mAuthorName = "Bo";
    feed.mPhoto.mAudioCdnUrls = new CDNUrl[] {new CDNUrl(base + "/media/music/78.mp3")};
    List<String> events = new CopyOnWriteArrayList<>();

    // downloadAndSet() both fetches and installs the sound. Only onCancel, onSuccess and onError
    // are recorded, so the loop ends on whichever of those comes first.
    RingtoneSettingManager.getInstance().downloadAndSet(feed, new RingtoneSettingManager.Listener() {
      @Override
      public void onProgress(Feed f, float progress) {
      }

      @Override
      public void onCancel(Feed f) {
        events.add("cancel");
      }

      @Override
      public void onSuccess(Feed f) {
        events.add("success");
      }

      @Override
      public void onError(Feed f) {
        events.add("error");
      }

      @Override
      public void onComplete(Feed f) {
      }
    });
    for (int i = 0; i < 1000 && events.isEmpty(); i++) {
      Thread.sleep(10);
      ShadowLooper.shadowMainLooper().idle();
    }

    assertEquals(List.of("success"), events);
    // Reads back the system ringtone setting, which should now hold the media store URI of the
    // saved sound. That same URI is then queried for IS_RINGTONE and opened for its bytes.
    Uri ringtone = Uri.parse(Settings.System.getString(AppContext.get().getContentResolver(), Settings.System.RINGTONE));
    try (Cursor row = AppContext.get().getContentResolver().query(ringtone,
        new String[] {MediaStore.Audio.Media.IS_RINGTONE}, null, null, null);
        InputStream sound = AppContext.get().getContentResolver().openInputStream(ringtone)) {
      row.moveToFirst();
      assertEquals(1, row.getInt(0));
      assertArrayEquals(MediaHandler.bytesFor("/media/music/78.mp3"), sound.readAllBytes());
    }
  }

  @Test
  public void aFeedWithoutMusicIsSetAsRingtoneFromItsAuthorsOwnSound() {
    // Started so its seeded state can be read. find() returns the feeds entry whose photo_id is
    // 5005.
    StubServer.start();
    // the feed as the stand-in server answers it, read as the app reads it
    Feed feed = JsonUtils.GSON.fromJson(StubServer.get().state.find("feeds", "photo_id", "5005"), Feed.class);

    // the Ring button's confirm names the sound, and the clip is cut from the feed's video
    UgcMusic clip = RingtoneUtils.buildUgcMusic(feed);
    assertEquals("Tomas Reyes's sound", RingtoneUtils.getSoundTitle(feed.mPhoto.mUgcSound));
    // Joined into one string, so a failure shows both the photo id and the author name.
    assertEquals("5005 Tomas Reyes", clip.mSoundPhotoId + " " + clip.mSoundAuthorName);
    // The URL is passed as the assertion message, so a failure prints it.
    assertTrue(clip.mPhotoUrl, clip.mPhotoUrl.contains("/media/video/5005"));
  }
}
