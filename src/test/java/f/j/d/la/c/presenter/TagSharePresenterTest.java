/*
 * Opens the hash-tag and music-tag pages against a local stub server, presses their share button
 * and inspects the SharePlatformDialog registered under the fragment tag "forward". One test
 * checks which share targets the sheet lists. The other selects copy-link and checks the music id
 * in the short link the server recorded. Each test stores the server's address in the api_server
 * preference before any page opens, and the teardown undoes both.
 */
package f.j.d.la.c.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.Uri;
import android.os.Looper;

import com.dalrario.kwik.R;
import com.dalrario.kwik.SystemWebpDecoder;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.UgcMusic;
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams;
import com.dalrario.kwik.share.model.SharePlatformItem;
import com.dalrario.kwik.tag.TagModuleBridgeImpl;
import com.dalrario.kwik.tag.hash.HashTagActivity;
import com.dalrario.kwik.tag.music.TagMusicActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.test.TestConfig;
import app.share.dialog.SharePlatformDialog;
import server.StubServer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TagSharePresenterTest {

  @After
  public void stopServer() {
    StubServer.stop();
    // Removing the preference keeps later tests from using the address of a server that is now
    // stopped.
    TestConfig.prefs.edit().remove("api_server").commit();
  }

  @Test
  public void theHashTagPagesShareButtonOffersTheTagToTheShareTargets() throws Exception {
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    HashTagIntentParams params = new HashTagIntentParams();
    params.mTagName = "dance";
    HashTagActivity page = Robolectric.buildActivity(HashTagActivity.class,
        new TagModuleBridgeImpl().buildHashTagIntent(params)).setup().get();
    // Runs the work posted during setup before the share button is pressed.
    shadowOf(Looper.getMainLooper()).idle();

    page.findViewById(R.id.share_view).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    // the tag's own share sheet, which also offers it to a friend (a template link's sheet does not)
    SharePlatformDialog sheet = (SharePlatformDialog) page.getSupportFragmentManager().findFragmentByTag("forward");
    assertNotNull("the share sheet shows", sheet);
    List<Integer> platforms = new ArrayList<>();
    // Collects the ids of the listed platforms; the list's text is the assertion message, so a
    // failure shows what was offered.
    for (SharePlatformItem item : sheet.platforms) {
      platforms.add(item.platformId);
    }
    assertTrue(platforms.toString(), platforms.contains(R.id.platform_id_kwai_im));
  }

  @Test
  public void aUserMadeSoundsCopiedLinkNamesItsMusic() throws Exception {
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE);
    MusicTagIntentParams params = new MusicTagIntentParams();
    params.mMusic = new Music();
    // Only the music id and the sound's photo id are set; the test expects the copied link to
    // carry the music id 7002.
    params.mMusic.mId = "7002";
    params.mUgcMusic = new UgcMusic();
    params.mUgcMusic.mSoundPhotoId = "5002";
    TagMusicActivity page = Robolectric.buildActivity(TagMusicActivity.class,
        new TagModuleBridgeImpl().buildTagMusicIntent(params)).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    page.findViewById(R.id.share_view).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    SharePlatformDialog sheet = (SharePlatformDialog) page.getSupportFragmentManager().findFragmentByTag("forward");
    for (SharePlatformItem item : sheet.platforms) {
      if (item.platformId == R.id.platform_id_copylink) {
        // Picks copy-link through the sheet's own listener, passing the item's index in the list
        // as a tap would; the other items are passed over.
        sheet.listener.onPlatformSelected(item, sheet.platforms.indexOf(item));
      }
    }
    // Waits up to 250 rounds of 20 ms for the server to record a short link; if none arrives, the
    // get(0) below throws.
    for (int i = 0; i < 250 && StubServer.get().state.list("short_links").size() == 0; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // the link the copied short link stands for names the sound's music
    String link = StubServer.get().state.list("short_links").get(0).getAsJsonObject().get("link").getAsString();
    // The full link is the assertion message, so a failure shows which query it carried.
    assertEquals(link, "7002", Uri.parse(link).getQueryParameter("musicId"));
  }
}
