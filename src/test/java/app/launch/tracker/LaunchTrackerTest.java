/*
 * Starts the app's launcher activity the way the home screen would and advances the clock. It then
 * collects the launch statistics that were sent, checks that exactly one launch event went out
 * with its expected source, target and non-negative costs, and checks that the statistics cache
 * has been emptied.
 */
package app.launch.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.dalrario.kwik.SystemWebpDecoder;
import com.google.protobuf.nano.MessageNano;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.feed.report.LogManager;
import app.launch.stat.LaunchStatCache;
import app.proto.client.log.event.nano.model.LaunchStatEvent;
import app.proto.client.log.packet.nano.LogEntry;

@RunWith(RobolectricTestRunner.class)
public class LaunchTrackerTest {

  @Test
  public void theLauncherOpeningHomeReportsTheLaunchOnce() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    SystemWebpDecoder.startImagePipeline(app);
    // The launcher activity is found from the app's own manifest through the package manager, not
    // named directly.
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
    ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
    @SuppressWarnings("unchecked")
    Class<? extends Activity> first = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
    // The intent is aimed at that activity, so it starts with the same action and category as a
    // launcher tap.
    Robolectric.buildActivity(first, launcher.setClassName(app, info.activityInfo.name)).setup();
    // home displayed at 5 s, home loaded (and the init modules' timings sent) at 10 s at the latest
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

    // Logs are handed off on the log manager's own looper. Running it turns queued entries into
    // started-service intents that can be read below.
    shadowOf(LogManager.getHandler(LogManager.getInstance()).getLooper()).idle();
    LaunchStatEvent launch = null;
    int launches = 0;
    // Every started service is taken from the queue. Only intents with a "log" byte extra are
    // parsed as LogEntry, and those holding a launch event are counted.
    for (Intent sent; (sent = shadowOf(app).getNextStartedService()) != null; ) {
      if (sent.hasExtra("log")) {
        LogEntry entry = MessageNano.mergeFrom(new LogEntry(), sent.getByteArrayExtra("log"));
        if (entry.logRecord != null && entry.logRecord.launchStatEvent != null) {
          launch = entry.logRecord.launchStatEvent;
          launches++;
        }
      }
    }
    assertNotNull(launch);
    // A count of exactly 1 catches the launch being reported twice.
    assertEquals(1, launches);
    assertEquals(1, launch.launchSource);
    // measured at home, up to its first feed load
    assertEquals("HOME", launch.launchTarget);
    assertTrue(launch.launchHomeActivityCost >= 0 && launch.fetchDataCost >= 0);
    // The cache is still enabled, but its collected durations have been sent and cleared.
    assertTrue(LaunchStatCache.enabled && LaunchStatCache.durations.isEmpty());
  }
}
