/*
 * Drives SingleFeedDetailActivity end to end against a stub server. The @Before method points the
 * app's API setting at that server, starts the image pipeline, opens the detail with a view intent
 * and waits for the player layout to appear. Each test then advances the main-thread clock with
 * pass and acts through clicks, touch events or permission results. It checks visibility, player
 * position or the download list. The server is stopped after every test, so each test starts
 * against a new one.
 */
package com.dalrario.kwik.feed.detail;

import static com.dalrario.kwik.MainThreadClock.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.R;
import com.dalrario.kwik.SystemWebpDecoder;
import com.dalrario.kwik.feed.player.PlayerLayout;
import com.dalrario.kwik.model.Video;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.config.test.TestConfig;
import app.photo.cache.PhotoDownloadManager;
import app.torlato.Player;
import server.StubServer;

import java.util.Arrays;

/** ks://photo/5001 as a user opens it: the video plays in the detail, its controls, its end, a download; a wide one seeks by a drag in full screen. */
@RunWith(RobolectricTestRunner.class)
public class SingleFeedDetailActivityTest {

  private ActivityController<SingleFeedDetailActivity> controller;
  private SingleFeedDetailActivity activity;

  @Before
  public void openPhotoUrl() throws Exception {
    String server = StubServer.start();
    // The stored value drops the seven-character scheme prefix and keeps only host and port, which
    // relies on start() returning a string that begins with that prefix.
    TestConfig.prefs.edit().putString("api_server", server.substring("http://".length())).commit();
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    controller = Robolectric.buildActivity(SingleFeedDetailActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse("ks://photo/5001")));
    activity = controller.setup().get();
    // Polls up to 500 times with pass(100) and stops as soon as the player layout exists; if it
    // never appears, the loop just ends and the tests find null.
    for (int i = 0; i < 500 && activity.findViewById(R.id.player_layout) == null; i++) {
      pass(100);
    }
  }

  @After
  public void stopServer() {
    StubServer.stop();
  }

  @Test
  public void theVideoPlaysInTheDetailToItsEnd() throws Exception {
    View player = activity.findViewById(R.id.player_layout);
    assertNotNull("a video feed gets the player", player);
    assertEquals(activity.findViewById(R.id.player_content), player.getParent());

    // 16000 ms is one second past the 15 s length named in the message, which gives the player
    // time to reach its end card.
    pass(16000);
    assertEquals("the end card after the 15 s video", View.VISIBLE,
        activity.findViewById(R.id.layout_feed_play_tail).getVisibility());
  }

  @Test
  public void backClosesTheDetail() {
    activity.onBackPressed();
    // Robolectric does not run the rest of the lifecycle after a back press, so the controller
    // carries the activity through to destroy before isDestroyed is checked.
    controller.pause().stop().destroy();
    assertTrue(activity.isDestroyed());
  }

  @Test
  public void tappingThePlayingVideoShowsItsControls() throws Exception {
    // The video plays for four seconds first, so the controls are in the hidden state that the
    // first assertion expects.
    pass(4000);
    View controls = activity.findViewById(R.id.layout_feed_play_base);
    assertEquals("hidden while it plays", View.GONE, controls.getVisibility());

    View player = activity.findViewById(R.id.player_layout);
    // A down and an up at the player's centre, 50 ms apart, form a tap rather than a long press or
    // a drag.
    long now = SystemClock.uptimeMillis();
    float x = player.getWidth() / 2f;
    float y = player.getHeight() / 2f;
    ((ViewGroup) player).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    ((ViewGroup) player).dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    pass(200);
    assertEquals(View.VISIBLE, controls.getVisibility());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.sb_control).getVisibility());
  }

  @Test
  public void draggingSidewaysAcrossTheFullScreenVideoSeeks() throws Exception {
    // Photo 5002 is made landscape in the stub server's state before its detail is built, so this
    // second activity gets a wide video; the activity for 5001 from @Before stays open.
    JsonObject wide = StubServer.get().state.find("feeds", "photo_id", "5002");
    wide.addProperty("width", 1280);
    wide.addProperty("height", 720);
    activity = Robolectric.buildActivity(SingleFeedDetailActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse("ks://photo/5002"))).setup().get();
    pass(3000);
    // The window-mode button switches the player to full screen, where the test performs the
    // sideways drag.
    activity.findViewById(R.id.iv_control_window_mode).performClick();
    pass(300);
    PlayerLayout player = activity.findViewById(R.id.player_layout);
    Player video = player.playerController.getPlayerHolder().player;
    long before = video.getCurrentPosition();
    long now = SystemClock.uptimeMillis();
    float y = player.getHeight() / 2f;
    player.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, y, 0));
    // Ten moves go from x 60 to 150 in 10 px steps, each stamped x ms after the down, followed by
    // the up at 150. Together they make a 100 px horizontal drag over 160 ms at a fixed height.
    for (int x = 60; x <= 150; x += 10) {
      player.dispatchTouchEvent(MotionEvent.obtain(now, now + x, MotionEvent.ACTION_MOVE, x, y, 0));
    }
    player.dispatchTouchEvent(MotionEvent.obtain(now, now + 160, MotionEvent.ACTION_UP, 150, y, 0));
    pass(100);
    assertTrue("a 100 px drag seeks seconds ahead", video.getCurrentPosition() > before + 2000);
  }

  @Test
  public void downloadAsksForStorageThenSavesTheVideo() throws Exception {
    activity.findViewById(R.id.tv_5).performClick();
    pass(300);
    Intent ask = shadowOf(activity).getNextStartedActivity();
    assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
    String[] names = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
    // Every requested permission is answered as granted and is also granted to the application, so
    // later permission checks agree with the delivered result.
    int[] granted = new int[names.length];
    Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
    // the system's permission screen pauses the detail, which resumes after the answer
    controller.pause();
    shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent()
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, granted));
    controller.resume();

    Video saved = null;
    // Polls up to 500 times at 100 ms each, scanning the download list at index 1 for id 5001. The
    // inner loop keeps an earlier match when a later item differs.
    for (int i = 0; i < 500 && saved == null; i++) {
      pass(100);
      for (Object video : PhotoDownloadManager.getVideoLists()[1]) {
        saved = "5001".equals(((Video) video).mId) ? (Video) video : saved;
      }
    }
    assertNotNull("listed in My Downloads", saved);
  }
}
