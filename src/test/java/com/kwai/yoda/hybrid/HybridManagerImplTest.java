/*
 * Points the app's api server at a local stub, starts a hybrid preload and waits for the creator
 * offline package to be downloaded and unpacked into its folder. It then checks that no
 * notification was posted along the way.
 */
package com.kwai.yoda.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.test.TestConfig;
import hybrid.manager.HybridManager;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HybridManagerImplTest {

  @After
  public void stopServer() {
    StubServer.stop();
  }

  @Test
  public void anOfflinePackageIsFetchedAndUnpackedInTheBackgroundWithNoNotification() throws Exception {
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    // what the web container's config request starts
    HybridManager.getInstance().preloadHybrid(null);
    File page = new File(HybridManager.getFilePath("creator"), "creator.html");
    // Polls up to 250 times at 20 ms, about 5 s, for creator.html, idling the main looper each
    // round so callbacks posted by the background work can run.
    for (int i = 0; i < 250 && !page.exists(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(page.exists());
    // One last idle lets any notification posted after unpacking show up before the count is
    // checked.
    shadowOf(Looper.getMainLooper()).idle();
    NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE);
    // Zero active notifications means the background fetch showed nothing to the user.
    assertEquals(0, notifications.getActiveNotifications().length);
  }
}
