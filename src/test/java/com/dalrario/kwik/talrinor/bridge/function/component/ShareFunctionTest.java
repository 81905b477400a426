/*
 * Drives a web page's script bridge end to end against a local stub server, the way a page would.
 * First a share-result listener is registered. Then the share component is asked for a plain link
 * share, a link share aimed at one installed package, an image share and a video share, and
 * finally for a contacts upload. Each bridge request goes through call, which invokes the bridge
 * and then pumps the main looper until the web view has been handed script holding the expected
 * text. The API host pref, the contacts permission and the service token are all set before the
 * activity is built, and the server is stopped after each test.
 */
package com.dalrario.kwik.talrinor.bridge.function.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import app.bridge.StorageDirs;
import com.dalrario.kwik.StartMedia;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.talrinor.TalriNorActivity;
import com.google.gson.JsonObject;
import com.kwai.yoda.bridge.YodaBaseWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.config.test.TestConfig;
import server.StubServer;

/**
 * The storage-volume shadow gives the image and video shares mounted storage to download into.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartMedia.Volumes.class)
public class ShareFunctionTest {

  @After
  public void stopServer() {
    // Runs even when an assertion fails, so a server started inside a test never outlives it.
    StubServer.stop();
  }

  /** Calls the page's bridge as the page's script does and waits for the answer to callback id. */
  private static String call(YodaBaseWebView webView, String nameSpace, String cmd, String params, String id)
      throws InterruptedException {
    // By default the wait is for the callback id in single quotes; for example, id e1 waits until
    // "'e1'" appears in the evaluated script.
    return call(webView, nameSpace, cmd, params, id, "'" + id + "'");
  }

  /** As above, waiting until the page has been handed the script that holds awaited. */
  private static String call(YodaBaseWebView webView, String nameSpace, String cmd, String params, String id,
      String awaited) throws InterruptedException {
    webView.getJavascriptBridge().invoke(nameSpace, cmd, params, id);
    String js = "";
    // Polls at most 250 times at 20 ms, about five seconds. If the awaited text never shows, the
    // last script is returned anyway and the caller's assertion fails with it as its message.
    for (int i = 0; i < 250 && !js.contains(awaited); i++) {
      Thread.sleep(20);
      // Idling the main looper lets the bridge's posted work, and the script it evaluates in
      // reply, actually run.
      shadowOf(Looper.getMainLooper()).idle();
      // String.valueOf turns "nothing evaluated yet" into the text "null", so contains never meets
      // a null.
      js = String.valueOf(shadowOf(webView).getLastEvaluatedJavascript());
    }
    return js;
  }

  @Test
  public void aPageSharesItsLinkAndUploadsTheContacts() throws Exception {
    // The pref holds host and port only, so the scheme is cut off the server's URL.
    String server = StubServer.start().substring("http://".length());
    TestConfig.prefs.edit().putString("api_server", server).commit();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    Me.getInstance().setServiceToken("st-1003").commitEdits();
    TalriNorActivity activity = Robolectric.buildActivity(TalriNorActivity.class,
        TalriNorActivity.Companion.createLaunchIntent("http://localhost/web/creator.html"))
        .create().start().postCreate(null).get();
    YodaBaseWebView webView = activity.getWebView();

    // Registers onShare as the page's shareres listener, so share results arrive as script
    // mentioning onShare; this is why the share calls wait on that name.
    call(webView, "event", "addEventListener", "{\"type\":\"shareres\",\"listener\":\"onShare\"}", "e1");
    String shared = call(webView, "component", "share", "{\"shareType\":\"link\","
        + "\"link\":\"http://localhost/web/creator.html\",\"title\":\"Creators\",\"description\":\"Earn the badge\","
        + "\"callbackId\":\"s1\"}", "onShare");
    // With no platform given, the share goes through a chooser, and result 1 in the onShare
    // payload marks success.
    assertTrue(shared, shared.contains("\"callbackId\":\"s1\",\"result\":1"));
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    // The shared text is the description, two spaces, then the link.
    assertTrue(text, text.startsWith("Earn the badge  http://"));

    PackageInfo whatsapp = new PackageInfo();
    whatsapp.packageName = "com.whatsapp";
    // Installing the package lets a platform share resolve; the intent then names that package
    // directly instead of going through a chooser.
    shadowOf(activity.getPackageManager()).installPackage(whatsapp);
    // Waits for the quoted id s2, not for onShare, because onShare already appears in the script
    // from the first share and would end the wait at once.
    shared = call(webView, "component", "share", "{\"shareType\":\"link\",\"platform\":\"whatsapp\","
        + "\"link\":\"http://localhost/web/creator.html\",\"title\":\"Creators\",\"callbackId\":\"s2\"}", "onShare",
        "\"s2\"");
    assertTrue(shared, shared.contains("\"callbackId\":\"s2\",\"result\":1,\"platform\":\"whatsapp\""));
    assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivity().getPackage());

    // an image share downloads the picture and hands WhatsApp the file (VideoShareTask), on the
    // device's mounted storage with its folders resolved as at the app's start
    StartMedia.mount(RuntimeEnvironment.getApplication());
    // Resolved after mounting, so the download folders point at the mounted volume.
    StorageDirs.resolveRootDir(false);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE);
    shared = call(webView, "component", "share", "{\"shareType\":\"image\",\"platform\":\"whatsapp\","
        + "\"imageUrl\":\"http://" + server + "/media/mv/9001.png\",\"callbackId\":\"s3\"}", "onShare", "\"s3\"");
    assertTrue(shared, shared.contains("\"callbackId\":\"s3\",\"result\":1,\"platform\":\"whatsapp\""));
    Intent image = shadowOf(activity).getNextStartedActivity();
    assertEquals("com.whatsapp", image.getPackage());
    assertNotNull(image.getParcelableExtra(Intent.EXTRA_STREAM));
    // a video share downloads the page's linked video and hands WhatsApp the file
    shared = call(webView, "component", "share", "{\"shareType\":\"video\",\"platform\":\"whatsapp\","
        + "\"link\":\"http://" + server + "/media/video/5001.mp4\",\"callbackId\":\"s4\"}", "onShare", "\"s4\"");
    assertTrue(shared, shared.contains("\"callbackId\":\"s4\",\"result\":1,\"platform\":\"whatsapp\""));
    Intent video = shadowOf(activity).getNextStartedActivity();
    assertEquals("com.whatsapp", video.getPackage());
    assertNotNull(video.getParcelableExtra(Intent.EXTRA_STREAM));

    // The upload reads contacts under the READ_CONTACTS grant made at the start, and the stub
    // server records it under contacts_uploads.
    assertTrue(call(webView, "component", "uploadContacts", "{}", "c1").contains("\"result\":1"));
    JsonObject upload = StubServer.get().state.list("contacts_uploads").get(0).getAsJsonObject();
    // The recorded user id 1003 matches the number in the service token set before the activity
    // was built.
    assertEquals("1003", upload.get("user_id").getAsString());
  }
}
