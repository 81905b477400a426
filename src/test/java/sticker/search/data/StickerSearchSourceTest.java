/*
 * Exercises StickerSearchSource against StubServer, with api_server and giphy_server (the latter
 * under /rest) both pointing at it. The first test searches for the initial keyword and then a
 * changed one, each via createObservable().blockingFirst(). It then loads the first hit's image
 * into Fresco's disk cache, stores it in StickerCache and checks that StickerDrawableFactory
 * yields a BitmapDrawable. The second seeds 41 stickers into the stub's giphy_stickers list and
 * pages with refresh and loadMore, waiting on isLoading. The third mounts StartMedia storage with
 * one JPEG and checks the local sticker becomes a BitmapDrawable.
 */
package sticker.search.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.dalrario.kwik.StartMedia;
import com.dalrario.kwik.SystemWebpDecoder;
import com.dalrario.kwik.sticker.icon.model.StickerInfo;
import com.facebook.datasource.DataSources;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.config.test.TestConfig;
import app.sticker.media.MediaStickerLoader;
import f.j.d.ka.c.k.icon.StickerCache;
import f.j.d.ka.c.k.icon.StickerDrawableFactory;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StickerSearchSourceTest {

  /**
   * Runs once after all tests, not after each one.
   */
  @AfterClass
  public static void stopServer() {
    StubServer.stop();
  }

  @Test
  public void theGiphySearchAsksTheServerTheSettingNamesForTheTabKeywordOrTheTypedWords() throws Throwable {
    String server = StubServer.start().substring("http://".length());
    // Both settings take host:port without a scheme; giphy_server adds the /rest path on the same
    // host.
    TestConfig.prefs.edit().putString("api_server", server).putString("giphy_server", server + "/rest").commit();

    StickerSearchSource source = new StickerSearchSource("te amo");
    // blockingFirst waits for the observable's first emission, so the search result is available
    // synchronously.
    List<StickerInfo> found = source.createObservable().blockingFirst().getItems();
    assertEquals(2, found.size());
    assertEquals("g8001", found.get(0).mId);

    // The same source is reused, and the new keyword decides what the next createObservable asks
    // for.
    source.setSearchKeyword("feliz");
    found = source.createObservable().blockingFirst().getItems();
    assertEquals(1, found.size());
    assertEquals("g8003", found.get(0).mId);

    // tapped (its cover loaded and cached as the list does), the stand-in's PNG sticks as a picture
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    // waitForFinalResult blocks until the prefetch ends, so the cover is already cached before
    // cacheSticker and createDrawable read it.
    DataSources.waitForFinalResult(Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(found.get(0).mImageUri), null));
    StickerCache.getInstance().cacheSticker(found.get(0));
    // The cast throws if the factory returns anything other than a BitmapDrawable, so the PNG must
    // come back as a static picture with a bitmap.
    assertNotNull(((BitmapDrawable) StickerDrawableFactory.createDrawable(found.get(0)).drawable).getBitmap());
  }

  @Test
  public void aSearchPagedToItsLastPageHasNoMore() throws Throwable {
    String server = StubServer.start().substring("http://".length());
    TestConfig.prefs.edit().putString("api_server", server).putString("giphy_server", server + "/rest").commit();
    // 41 entries fill one page of 40 and leave one for a second page; all of them share the same
    // image path.
    for (int i = 0; i < 41; i++) {
      StubServer.get().state.list("giphy_stickers").add(JsonParser.parseString(
          "{\"id\": \"h" + i + "\", \"title\": \"hug\", \"image\": \"/media/sticker/g8001.png\", \"width\": 100, \"height\": 100}"));
    }

    StickerSearchSource source = new StickerSearchSource("hug");
    // refresh loads the first page asynchronously; waitForPage blocks until isLoading turns false.
    source.refresh();
    waitForPage(source);
    // The full first page of 40 leaves one sticker, so more is reported.
    assertTrue(source.hasMore());
    source.loadMore();
    waitForPage(source);
    // the second page (offset 40) holds the 41st sticker, the last one
    assertEquals(41, source.getCount());
    // A count of 41 shows loadMore appended the second page to the first rather than replacing it.
    assertFalse(source.hasMore());
  }

  static void waitForPage(StickerSearchSource source) throws InterruptedException {
    // Polls every 20 ms up to 250 times (about five seconds), idling the main looper each round.
    // That delivers results posted to the main thread and lets isLoading turn false. On timeout it
    // returns quietly and the caller's assertions fail.
    for (int i = 0; i < 250 && source.isLoading(); i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper();
    }
  }

  @Test
  @Config(shadows = StartMedia.Volumes.class)
  public void aPhotoOfTheLocalTabIsStuckOnAsAPictureNotAGif() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    SystemWebpDecoder.startImagePipeline(app);
    StartMedia.mount(app);
    File photo = new File(app.getCacheDir(), "beach.jpg");
    try (FileOutputStream out = new FileOutputStream(photo)) {
      // Compressing a 30x20 bitmap at JPEG quality 90 gives a real image file for StartMedia.put
      // to register.
      Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    StartMedia.put(app, photo.getPath());

    // The local loader's first item is the photo put just above.
    StickerInfo local = new MediaStickerLoader().createObservable().blockingFirst().getItems().get(0);
    // as the editor makes the sticker of a tapped one
    assertTrue(StickerDrawableFactory.createDrawable(local).drawable instanceof BitmapDrawable);
  }
}
