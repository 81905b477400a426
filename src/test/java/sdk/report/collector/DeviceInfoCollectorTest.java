package sdk.report.collector;

import static com.dalrario.kwik.MainThreadClock.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;

import com.dalrario.kwik.transfer.urirouter.UriRouterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.test.TestConfig;
import app.feed.report.LogManager;
import server.StubServer;

/** The app coming to the foreground reads the battery once and takes a device snapshot for the log. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoCollectorTest {

  @After
  public void stopServer() {
    StubServer.stop();
  }

  @Test
  public void theForegroundSendsBatteryAndDeviceInfo() throws Exception {
    String server = StubServer.start();
    TestConfig.prefs.edit().putString("api_server", server.substring("http://".length())).commit();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
    // as on a device, the system holds the last battery state
    RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_LEVEL, 57)
        .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));

    // setup() drives the activity through create, start and resume, which is the foreground
    // transition the collector reacts to.
    Robolectric.buildActivity(UriRouterActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse("ks://search"))).setup();
    // getTaskRunner hands back the DeviceInfoCollector whose fields are checked below.
    DeviceInfoCollector collector = LogManager.getInstance().getTaskRunner();
    // The loop stops as soon as a snapshot sets lastUpdate; otherwise it gives up after 500 steps
    // and the assertion below fails.
    for (int i = 0; i < 500 && collector.lastUpdate == -1; i++) {
      pass(100);
    }
    // Checked as greater than 0 rather than different from -1, so a zero timestamp would also
    // fail.
    assertTrue("a snapshot is taken for the log", collector.lastUpdate > 0);
    // 57 and charging are exactly the extras put in the sticky broadcast, so these values show the
    // battery was read from it.
    assertEquals(57, collector.level);
    assertTrue(collector.charging);
  }
}
