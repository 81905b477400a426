/*
 * Opens the editor's music picker against a stub server and checks what its tabs show. It covers
 * the first channel's tracks and their row text, search results that clear when nothing matches,
 * and a song found by a storage scan on the Local tab. openPicker sets up what the picker needs
 * and points the api_server preference at the stub server. Teardown stops the server and removes
 * that key. Each test then polls the main looper in 20 ms steps until the wanted fragment has
 * items.
 */
package com.dalrario.kwik.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.diskcache.JsonDiskCache;
import app.editor.media.MediaScanner;
import app.feed.report.TestLogSettings;
import app.music.local.LocalMusicFragment;
import app.music.player.MusicTabsFragment;
import app.net.api.JsonUtils;

import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.model.Music;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class MusicModuleBridgeImplTest {

  @After
  public void stopServer() {
    StubServer.stop();
    // commit writes synchronously, so the key is gone before the next test reads the preferences.
    TestConfig.prefs.edit().remove("api_server").commit();
  }

  @Test
  public void theEditorsPickerOpensOnTheServersChannelsAndListsTheFirstChannelsMusic() throws InterruptedException {
    MusicTabsFragment picker = openPicker();
    app.music.picker.MusicListFragment channel = null;
    // The view pager and its current fragment are looked up again on every round. The loop ends
    // once the channel list has items or after about ten seconds.
    for (int i = 0; i < 500 && (channel == null || channel.getAdapter().getItemCount() == 0); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
      Fragment current = picker.viewPager == null ? null : picker.getCurrentFragment();
      channel = current instanceof app.music.picker.MusicListFragment ? (app.music.picker.MusicListFragment) current : null;
    }
    assertEquals(3, picker.getTabCount());
    List<String> names = new ArrayList<>();
    for (Music music : channel.getAdapter().getItems2()) {
      names.add(music.mName);
    }
    assertEquals("[Sunny Loop, Night Drive]", names.toString());
    // a row shows the track's name, artist and length (the server's 30 s track)
    RecyclerView rows = channel.getRecyclerView();
    // The list is measured and laid out by hand at 1080x1920, so getChildAt(0) has a bound row to
    // read.
    rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    rows.layout(0, 0, 1080, 1920);
    View row = rows.getChildAt(0);
    assertEquals("Sunny Loop", ((TextView) row.findViewById(R.id.name)).getText().toString());
    assertEquals("Aiko Mori", ((TextView) row.findViewById(R.id.description)).getText().toString());
    // The 30-second track is shown in minutes and seconds as 00:30.
    assertEquals("00:30", ((TextView) row.findViewById(R.id.duration)).getText().toString());
  }

  /** A search with no match after one with matches leaves the results empty, not the old matches. */
  @Test
  public void aSearchWithNoMatchEmptiesTheResults() throws InterruptedException {
    MusicTabsFragment picker = openPicker();
    // rightButton opens the search page before a keyword is typed.
    picker.rightButton.performClick();
    search(picker, "night");
    // Waits until the search for night has returned its match.
    for (int i = 0; i < 500 && picker.searchFragment.getAdapter().getItemCount() == 0; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals("Night Drive", picker.searchFragment.getAdapter().getItems2().get(0).mName);

    search(picker, "zzz");
    // No condition marks an empty result as finished, so the test waits a fixed 50 rounds, about
    // one second. It then checks that both the presenter and the adapter are empty.
    for (int i = 0; i < 50; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(0, picker.searchFragment.getPresenter().getCount());
    assertEquals(0, picker.searchFragment.getAdapter().getItemCount());
  }

  /** A song the storage scan found (and the media store has no row for) is listed on the Local tab. */
  @Test
  public void theLocalTabListsASongTheStorageScanFound() throws Exception {
    File song = new File(Environment.getExternalStorageDirectory(), "Download/Scanned_Song.mp3");
    song.getParentFile().mkdirs();
    // 4096 zero bytes make a non-empty file. Its length of 9960 ms is supplied separately through
    // the metadata shadow.
    Files.write(song.toPath(), new byte[4096]);
    ShadowMediaMetadataRetriever.addMetadata(song.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "9960");
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    JsonDiskCache.init(new JsonDiskCache.CacheConfig(new File(AppContext.get().getCacheDir(), "json"), JsonUtils.GSON));
    // The scan runs before the picker opens, so the Local tab can list what the scan found.
    MediaScanner.scanStorage();

    MusicTabsFragment picker = openPicker();
    LocalMusicFragment local = null;
    for (int i = 0; i < 500 && (local == null || local.getAdapter().getItemCount() == 0); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
      // The Local tab is found among the picker's child fragments, not through the view pager's
      // current page.
      for (Fragment page : picker.getChildFragmentManager().getFragments()) {
        local = page instanceof LocalMusicFragment ? (LocalMusicFragment) page : local;
      }
    }
    List<String> names = new ArrayList<>();
    for (Music music : local.getAdapter().getItems2()) {
      names.add(music.mName);
    }
    // The scanned track is listed under its file name.
    assertEquals("[Scanned_Song.mp3]", names.toString());
  }

  private static void search(MusicTabsFragment picker, String keyword) {
    picker.searchLayout.editor.setText(keyword);
    // the keyboard's search key
    picker.searchLayout.editor.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static MusicTabsFragment openPicker() {
    TestLogSettings.init(RuntimeEnvironment.getApplication());
    new DesignInitModule().onApplicationAttachBaseContext(RuntimeEnvironment.getApplication());
    com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication(),
        com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
            .setMemoryChunkType(com.facebook.imagepipeline.core.MemoryChunkType.BUFFER_MEMORY).build());
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();

    // The picker is reached through the bridge's intent, the same way the editor opens it. The
    // activity's fragment is the MusicTabsFragment the tests drive.
    Intent intent = new MusicModuleBridgeImpl().buildStartChooseEditMusicIntent(RuntimeEnvironment.getApplication());
    MusicActivity activity = Robolectric.buildActivity(MusicActivity.class, intent).setup().get();
    return (MusicTabsFragment) activity.getFragment();
  }
}
