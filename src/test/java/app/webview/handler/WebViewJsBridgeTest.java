/*
 * Robolectric tests of the JavaScript interface the web view activity registers under the name
 * Kwai. Each test builds the activity from an intent made by the web view module bridge, takes the
 * interface object from the shadow web view and calls its methods with JSON strings, as a page
 * script would. Answers come back as JavaScript the bridge evaluates, read from the shadow as the
 * last evaluated script. Tests that share or upload start a local stub server and point the app's
 * server settings at it, and the @After method stops that server.
 */
package app.webview.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.module.impl.webview.WebViewModuleBridge;
import com.dalrario.kwik.webview.KwikWebView;
import com.dalrario.kwik.webview.R;
import com.dalrario.kwik.webview.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import app.config.test.TestConfig;
import app.proxy.ProxyRegistry;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WebViewJsBridgeTest {

  @After
  public void stopServer() {
    StubServer.stop();
  }

  @Test
  public void pageScriptsSetTheTitleBarAndGetTheirClickCallback() {
    Intent intent = ProxyRegistry.get(WebViewModuleBridge.class)
        .buildIntent(new WebViewIntentParams("http://localhost/help"));
    WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    KwikWebView webView = (KwikWebView) activity.getWebView();
    ShadowWebView shadow = shadowOf(webView);
    // The activity loads the intent's URL when it is created.
    assertEquals("http://localhost/help", shadow.getLastLoadedUrl());

    WebViewJsBridge kwai = (WebViewJsBridge) shadow.getJavascriptInterface("Kwai");
    kwai.setPageTitle("{\"title\":\"Help centre\"}");
    // A shown right button with text appears as the right text view while the image button stays
    // invisible; onClick names the page function to call back.
    kwai.setTopRightBtn("{\"show\":true,\"text\":\"Done\",\"onClick\":\"onDone\"}");
    kwai.setTopLeftBtn("{\"show\":false}");
    // The bridge applies these on the main thread, so the looper is idled before the views are
    // checked.
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("Help centre", activity.getTitleText().getText().toString());
    assertTrue(webView.isTitleBarEnabled());
    assertEquals(View.VISIBLE, activity.getRightText().getVisibility());
    assertEquals(View.INVISIBLE, activity.getRightButton().getVisibility());
    assertEquals(View.INVISIBLE, activity.getLeftButton().getVisibility());

    activity.getRightText().performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The click evaluates the named function with no arguments.
    assertEquals("onDone()", shadow.getLastEvaluatedJavascript());

    // a new page starts without the flags the previous page's script set
    webView.loadUrl("http://localhost/next");
    assertTrue(!webView.isTitleBarEnabled() && !webView.isRightButtonEnabled());
  }

  @Test
  public void aRequestThatCannotBeReadIsAnsweredOnItsCallback() {
    Intent intent = ProxyRegistry.get(WebViewModuleBridge.class)
        .buildIntent(new WebViewIntentParams("http://localhost/share"));
    WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    ShadowWebView shadow = shadowOf(activity.getWebView());

    ((WebViewJsBridge) shadow.getJavascriptInterface("Kwai"))
        .directShare("{\"callback\":\"onShared\",\"param\":\"not an object\"}");
    shadowOf(Looper.getMainLooper()).idle();

    // A param that is not a JSON object gets an answer on the named callback with result 412.
    assertTrue(shadow.getLastEvaluatedJavascript().startsWith("onShared({\"result\":412"));
  }

  @Test
  public void aDirectShareReachesTheNamedAppAndThePageHearsItsResult() throws Exception {
    String server = StubServer.start();
    // The share writes an image to storage, so that permission is granted up front.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    WebViewActivity activity = directShareFromCreatorPage("com.whatsapp",
        "\"imgUrl\":\"" + server + "/media/cover/5001.png\"");
    ShadowWebView shadow = shadowOf(activity.getWebView());
    // The helper returned once a start for a result was recorded; its intent targets the named
    // package.
    ShadowActivity.IntentForResult shared = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals("com.whatsapp", shared.intent.getPackage());
    // Answering RESULT_OK makes the page hear result 1 with an empty error message.
    shadowOf(activity).receiveResult(shared.intent, Activity.RESULT_OK, null);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("onShared({\"result\":1,\"error_msg\":\"\"})", shadow.getLastEvaluatedJavascript());
  }

  @Test
  public void aFacebookLinkShareTheUserCancelsIsAnsweredAsCancelled() throws Exception {
    // Points the api_server setting, host and port without the scheme, at the stub server.
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    WebViewActivity activity = directShareFromCreatorPage("com.facebook.katana",
        "\"siteUrl\":\"http://localhost/web/creator.html\"");
    ShadowWebView shadow = shadowOf(activity.getWebView());
    ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
    // For this package the share opens a system chooser rather than going straight to the app.
    assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
    // A cancelled chooser is answered as result 428, with the app's user-cancelled string as the
    // error message.
    shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("onShared({\"result\":428,\"error_msg\":\"" + activity.getString(R.string.user_canceled) + "\"})",
        shadow.getLastEvaluatedJavascript());
  }

  /**
   * Installs the app, opens the creator page and lets its script share to the app with the given
   * fields; returns once the share has started a screen for its result.
   */
  private WebViewActivity directShareFromCreatorPage(String platform, String fields) throws InterruptedException {
    // Installs a package of the given name so that the bridge's installed-app check finds it.
    PackageInfo app = new PackageInfo();
    app.packageName = platform;
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    Intent intent = ProxyRegistry.get(WebViewModuleBridge.class)
        .buildIntent(new WebViewIntentParams("http://localhost/web/creator.html"));
    // The activity is taken through create, start and postCreate only, not resumed as setup()
    // would.
    WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent)
        .create().start().postCreate(null).get();

    ((WebViewJsBridge) shadowOf(activity.getWebView()).getJavascriptInterface("Kwai")).directShare(
        "{\"callback\":\"onShared\",\"param\":{\"platform\":\"" + platform + "\"," + fields + ",\"desc\":\"Creators\"}}");
    // Waits up to 250 rounds of 20 ms, idling the main looper, until the share starts an activity
    // for a result; peek leaves that start for the caller to take.
    for (int i = 0; i < 250 && shadowOf(activity).peekNextStartedActivityForResult() == null; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return activity;
  }

  @Test
  public void aPictureThePagePicksIsCompressedAndUploadedUnderThePagesToken() throws Exception {
    String server = StubServer.start();
    TestConfig.prefs.edit().putString("api_server", server.substring("http://".length()))
        .putString("upload_server", server.substring("http://".length())).commit();
    // The picked picture is a 30 by 20 PNG in the app's files directory.
    File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
    try (FileOutputStream out = new FileOutputStream(picture)) {
      Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    ArrayList<PickedMedia> picked = new ArrayList<>();
    picked.add(new PickedMedia(picture.getPath(), false, 0, 0));
    // The cropped path points at the same file as the original path.
    picked.get(0).mCroppedPath = picture.getPath();
    Intent intent = ProxyRegistry.get(WebViewModuleBridge.class)
        .buildIntent(new WebViewIntentParams("http://localhost/web/feedback.html"));
    WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent)
        .create().start().postCreate(null).get();
    ShadowWebView shadow = shadowOf(activity.getWebView());

    ((WebViewJsBridge) shadow.getJavascriptInterface("Kwai")).selectAndUploadMedia(
        "{\"callback\":\"onUpload\",\"sourceTypes\":[\"album\"],\"maxFileSize\":5000000,\"token\":\"kwai-upload-1\"}");
    // selectAndUploadMedia opens the picker for a result; answering with the picked list under
    // EXTRA_RETURN_RESULT hands the picture back.
    ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
    shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
        new Intent().putParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT, picked));
    // Polls until the bridge evaluates any callback script, up to 250 rounds of 20 ms.
    for (int i = 0; i < 250 && shadow.getLastEvaluatedJavascript() == null; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }

    assertEquals("onUpload({\"result\":1,\"error_msg\":\"\"})", shadow.getLastEvaluatedJavascript());
    // Fetches what the server stored under the page's token; a PNG that comes back as JPEG shows
    // the upload compressed it.
    try (InputStream in = new URL(server + "/upload/file/kwai-upload-1").openStream()) {
      assertEquals("image/jpeg", URLConnection.guessContentTypeFromStream(new BufferedInputStream(in)));
    }
  }
}
