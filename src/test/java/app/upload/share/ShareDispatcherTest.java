/*
 * Checks that sharing one local status from the status page, with a matching package installed,
 * sends it straight to that package. The result must be one ACTION_SEND_MULTIPLE intent addressed
 * to that package, with text containing /s/ and one readable stream Uri. The test registers the
 * package in Robolectric's package manager, writes a movie file into the external statuses folder
 * and builds a download page activity. It then scans the local feeds, calls
 * ShareDispatcher.shareWithPlatform, polls the page's started activities and inspects the first
 * one.
 */
package app.upload.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import app.activity.BaseActivity;
import app.config.test.TestConfig;
import app.feed.list2.FeedListPresenter;

import com.dalrario.kwik.StartMedia;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.profile.download.MyDownLoadActivity;
import com.kwai.camerasdk.Daenerys;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartMedia.Retriever.class)
public class ShareDispatcherTest {

  @After
  public void stopServer() {
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
  }

  @Test
  public void aLocalStatusSharedFromTheStatusPageGoesToWhatsAppWithItsFileAndTheStatusLink() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    // Registers a package with only its name set, on both the PackageInfo and its ApplicationInfo,
    // so the package manager reports it as installed.
    PackageInfo whatsApp = new PackageInfo();
    whatsApp.packageName = "com.whatsapp";
    whatsApp.applicationInfo = new ApplicationInfo();
    whatsApp.applicationInfo.packageName = "com.whatsapp";
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
    File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    statuses.mkdirs();
    // Written into the folder scanFeeds reads; closing the stream flushes the header to the file
    // before the scan.
    try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(statuses, "morning.mp4")))) {
      Daenerys.writeMovieHeaders(out, 6000, 720, 1280);
    }
    // a page as it shows before the official-build check (which fails here) is answered
    BaseActivity page = (BaseActivity) Robolectric.buildActivity(MyDownLoadActivity.class)
        .create().start().postCreate(null).visible().get();

    // the status page's Share with its one local status selected (StatusActionBar.shareSelected)
    List<Feed> local = FeedListPresenter.scanFeeds();
    assertEquals("one local status found", 1, local.size());
    ShareDispatcher.shareWithPlatform(page, local, true, true, true);

    Intent send = null;
    // Up to 300 passes of 20 ms, about six seconds; the first started activity ends the wait and
    // is the one checked.
    for (int i = 0; i < 300 && send == null; i++) {
      Thread.sleep(20);
      ShadowLooper.idleMainLooper();
      send = shadowOf(page).getNextStartedActivity();
    }
    assertNotNull("a share intent is sent", send);
    assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
    assertEquals("com.whatsapp", send.getPackage());
    // The text itself is the failure message, so a missing /s/ link shows what was actually sent.
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains("/s/"));
    List<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    assertEquals(1, files.size());
    // Opening the Uri through the resolver and checking its size shows that it points at a
    // non-empty file.
    try (ParcelFileDescriptor file = page.getContentResolver().openFileDescriptor(files.get(0), "r")) {
      assertTrue(file.getStatSize() > 0);
    }
  }
}
