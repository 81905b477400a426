/*
 * Shares the detail's video to WhatsApp through ShareFactory and checks that a send intent with a
 * readable video stream reaches the WhatsApp package. The test starts the stub server, points the
 * API at it, registers a fake WhatsApp package and opens the detail. It then confirms through
 * FeedApis that the first hot feed is 5001. Finally it answers the storage permission request and
 * polls with the local pass helper until the share starts its send activity.
 */
package com.dalrario.kwik.feed.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.dalrario.kwik.R;
import com.dalrario.kwik.SystemWebpDecoder;
import com.dalrario.kwik.model.Feed;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import app.config.test.TestConfig;
import app.feed.home.api.FeedApis;
import app.network.ResponseMapper;
import app.share2.ShareFactory;
import server.StubServer;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The WhatsApp button under a video in ks://photo/5001, with WhatsApp on the device. */
@RunWith(RobolectricTestRunner.class)
public class SingleFeedWhatsAppShareTest {

  @After
  public void stopServer() {
    StubServer.stop();
  }

  /** Lets time pass on the main thread. */
  private static void pass(long millis) throws InterruptedException {
    // Each round moves the clock 100 ms and idles the main looper, and a real 20 ms sleep lets
    // work on other threads advance too. The requested time is rounded up to whole rounds, so
    // pass(250) runs three rounds and moves the clock 300 ms.
    for (long done = 0; done < millis; done += 100) {
      Thread.sleep(20);
      ShadowSystemClock.advanceBy(100, TimeUnit.MILLISECONDS);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  @Test
  public void sendsThePlayingVideoToWhatsAppOnceThePlayerHasCachedIt() throws Exception {
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    // Registering a package named com.whatsapp in the shadow package manager makes WhatsApp appear
    // installed, as the class comment requires.
    PackageInfo whatsApp = new PackageInfo();
    whatsApp.packageName = "com.whatsapp";
    whatsApp.applicationInfo = new ApplicationInfo();
    whatsApp.applicationInfo.packageName = "com.whatsapp";
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
    ActivityController<SingleFeedDetailActivity> controller = Robolectric.buildActivity(SingleFeedDetailActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse("ks://photo/5001")));
    SingleFeedDetailActivity activity = controller.setup().get();
    pass(1000);
    // blockingFirst waits for the first response from the stub server, and the test then requires
    // that response's first item to be photo 5001.
    Feed feed = FeedApis.getFeedApis().fetchHot(false, null, 0, 0).map(new ResponseMapper<>())
        .blockingFirst().getItems().get(0);
    assertEquals("5001", feed.mPhoto.mId);

    // what the WhatsApp button under the video does (WhatsappPlatformPresenter); the button drops the
    // click on a finishing screen, and this one is told to finish by the official-build check
    ShareFactory.createShare(activity, feed, 8).shareWithRange(R.id.platform_id_whatsapp, 11, null);
    pass(300);
    Intent ask = shadowOf(activity).getNextStartedActivity();
    assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
    String[] names = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
    int[] granted = new int[names.length];
    Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
    // Pausing before the result and resuming after it mirrors the system permission screen
    // covering the detail.
    controller.pause();
    shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent()
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, granted));
    controller.resume();

    // the share waits for the playing video to be whole in the player's cache, then watermarks it
    Intent send = null;
    // getNextStartedActivity removes each intent it returns, so the permission request taken above
    // is gone and this loop sees only later starts. It polls up to 300 times at 100 ms each.
    for (int i = 0; i < 300 && send == null; i++) {
      pass(100);
      send = shadowOf(activity).getNextStartedActivity();
    }
    assertNotNull("a share intent is sent", send);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("com.whatsapp", send.getPackage());
    Uri video = send.getParcelableExtra(Intent.EXTRA_STREAM);
    // Opening the stream through the content resolver and finding a size above zero shows that the
    // shared URI points to a non-empty file; try-with-resources closes the descriptor.
    try (ParcelFileDescriptor file = activity.getContentResolver().openFileDescriptor(video, "r")) {
      assertTrue(file.getStatSize() > 0);
    }
  }
}
