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
import com.dalrario.kwik.model.Video;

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
import server.StubServer;

import java.util.Arrays;

/** ks://photo/5001 as a user opens it: the video plays in the detail, its controls, its end, a download. */
@RunWith(RobolectricTestRunner.class)
public class SingleFeedDetailActivityTest {

  private ActivityController<SingleFeedDetailActivity> controller;
  private SingleFeedDetailActivity activity;

  @Before
  public void openPhotoUrl() throws Exception {
    String server = StubServer.start();
    TestConfig.prefs.edit().putString("api_server", server.substring("http://".length())).commit();
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    controller = Robolectric.buildActivity(SingleFeedDetailActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse("ks://photo/5001")));
    activity = controller.setup().get();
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

    pass(16000);
    assertEquals("the end card after the 15 s video", View.VISIBLE,
        activity.findViewById(R.id.layout_feed_play_tail).getVisibility());
  }

  @Test
  public void backClosesTheDetail() {
    activity.onBackPressed();
    controller.pause().stop().destroy();
    assertTrue(activity.isDestroyed());
  }

  @Test
  public void tappingThePlayingVideoShowsItsControls() throws Exception {
    pass(4000);
    View controls = activity.findViewById(R.id.layout_feed_play_base);
    assertEquals("hidden while it plays", View.GONE, controls.getVisibility());

    View player = activity.findViewById(R.id.player_layout);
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
  public void downloadAsksForStorageThenSavesTheVideo() throws Exception {
    activity.findViewById(R.id.tv_5).performClick();
    pass(300);
    Intent ask = shadowOf(activity).getNextStartedActivity();
    assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
    String[] names = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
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
    for (int i = 0; i < 500 && saved == null; i++) {
      pass(100);
      for (Object video : PhotoDownloadManager.getVideoLists()[1]) {
        saved = "5001".equals(((Video) video).mId) ? (Video) video : saved;
      }
    }
    assertNotNull("listed in My Downloads", saved);
  }
}
