/*
 * Calls groups of page functions on the web page bridge the way page script does, then checks both
 * the app's side effects and the answer script sent back. openPage builds TalriNorActivity from
 * the WebViewModuleBridge intent found in ProxyRegistry; the page is created, started and
 * post-created but not resumed. waitFor idles the main looper until a condition holds or about 5 s
 * pass, and answer waits for the last evaluated script to name a callback id. ask invokes a call
 * and returns the screen it opened for a result, which the test then answers through
 * receiveResult. Tests that need the network start StubServer, and @After stops it.
 */
package com.dalrario.kwik.talrinor.bridge.function;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.core.util.file.FileDirs;
import com.dalrario.kwik.edit.video.VideoEditActivity;
import com.dalrario.kwik.login.LoginActivity;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.PickedMedia;
import com.dalrario.kwik.module.impl.publish.PublishIntentParams;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.module.impl.webview.WebViewModuleBridge;
import com.dalrario.kwik.publish.PublishActivity;
import com.dalrario.kwik.search.SearchActivity;
import com.dalrario.kwik.selectcountry.SelectCountryActivity;
import com.dalrario.kwik.settings.account.phone.BindPhoneActivity;
import com.dalrario.kwik.talrinor.TalriNorActivity;
import com.dalrario.kwik.talrolia.TalroLiaActivity;
import com.kwai.yoda.R;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.ButtonParams;
import com.kwai.yoda.model.LaunchModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.config.test.TestConfig;
import app.proxy.ProxyRegistry;
import server.StubServer;

/** Page calls of a Yoda page (opened as the app opens a web link asking for it), made as the page's script makes them. */
@RunWith(RobolectricTestRunner.class)
public class PageCallsTest {

  @After
  public void stopServer() {
    StubServer.stop();
  }

  /**
   * Only the pull-down test builds with full setup() instead, since its touches are placed at the
   * laid-out refresh layout's width.
   */
  private static TalriNorActivity openPage() {
    Intent intent = ProxyRegistry.get(WebViewModuleBridge.class)
        .buildIntent(new WebViewIntentParams("http://localhost/web/creator.html?webview=yoda"));
    return Robolectric.buildActivity(TalriNorActivity.class, intent).create().start().postCreate(null).get();
  }

  /**
   * 250 rounds of 20 ms, about 5 s. It returns quietly on timeout, leaving the failure to the
   * caller's assertion.
   */
  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /** The script the page's callback id last got. */
  private static String answer(YodaBaseWebView webView, String id) throws InterruptedException {
    // String.valueOf turns a missing script into "null" so contains works. The id is matched
    // inside single quotes, so p1 does not match 'p10'.
    waitFor(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("'" + id + "'"));
    return String.valueOf(shadowOf(webView).getLastEvaluatedJavascript());
  }

  /** Calls the page's bridge as the page's script does; returns the screen the call opened for a result. */
  private static ShadowActivity.IntentForResult ask(TalriNorActivity page, String nameSpace, String cmd, String params,
      String id) throws InterruptedException {
    page.getWebView().getJavascriptBridge().invoke(nameSpace, cmd, params, id);
    // A one-element array lets the lambda keep the intent. getNextStartedActivityForResult removes
    // it from the queue, so each ask takes exactly one opened screen.
    ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];
    waitFor(() -> (opened[0] = shadowOf(page).getNextStartedActivityForResult()) != null);
    return opened[0];
  }

  @Test
  public void aPagePicksAPhotoAndUploadsAPickedFile() throws Exception {
    String server = StubServer.start();
    TestConfig.prefs.edit().putString("api_server", server.substring("http://".length()))
        .putString("upload_server", server.substring("http://".length())).commit();
    // A real 30 by 20 JPEG is written so the photo answer can report its size and type, and the
    // uploaded bytes can be compared with the file.
    File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.jpg");
    try (FileOutputStream out = new FileOutputStream(picture)) {
      Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    ArrayList<PickedMedia> picked = new ArrayList<>();
    picked.add(new PickedMedia(picture.getPath(), false, 0, 0));
    picked.get(0).mCroppedPath = picture.getPath();
    // The same pick result is handed back to every picker below, under the
    // android.intent.extra.RETURN_RESULT key.
    Intent pick = new Intent().putParcelableArrayListExtra("android.intent.extra.RETURN_RESULT", picked);
    TalriNorActivity page = openPage();

    // backing out of the picker hands no data; the page gets its failure answer
    ShadowActivity.IntentForResult picker = ask(page, "component", "selectPhoto",
        "{\"source\":\"album\",\"maxCount\":1,\"width\":300,\"height\":200}", "p0");
    shadowOf(page).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
    assertTrue(answer(page.getWebView(), "p0").contains("999001"));

    picker = ask(page, "component", "selectPhoto",
        "{\"source\":\"album\",\"maxCount\":1,\"width\":300,\"height\":200}", "p1");
    // Album selection opens TalroLiaActivity for a result.
    assertEquals(TalroLiaActivity.class.getName(), picker.intent.getComponent().getClassName());
    shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, pick);
    String photo = answer(page.getWebView(), "p1");
    // The answer reports the picked image's real size, 30 by 20, its jpg type and its path.
    assertTrue(photo, photo.contains("\"width\":30,\"height\":20,\"fileType\":\"jpg\",\"filePath\":\"" + picture.getPath()));

    // uploadUrl names where StubServer keeps the file; reading /upload/file/web-upload-1 back
    // proves the exact bytes arrived.
    picker = ask(page, "interact", "selectAndUploadMedia",
        "{\"sourceType\":[\"album\"],\"maxFileSize\":5000000,\"uploadUrl\":\"web-upload-1\"}", "u1");
    shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, pick);
    assertTrue(answer(page.getWebView(), "u1").contains("{\"result\":1,"));
    try (InputStream in = new URL(server + "/upload/file/web-upload-1").openStream()) {
      assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
    }

    // A maxFileSize of 100 bytes is below the size of the written JPEG, so the answer carries
    // 999003 instead of 1.
    picker = ask(page, "interact", "selectAndUploadMedia", "{\"sourceType\":[\"album\"],\"maxFileSize\":100}", "u2");
    shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, pick);
    assertTrue(answer(page.getWebView(), "u2").contains("{\"result\":999003,"));
  }

  @Test
  public void aPageBindsAPhonePicksACountryCodeAndLogsOut() throws Exception {
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    // A token is set so that logout has a session to end, which isLoggedIn checks below.
    Me.getInstance().setServiceToken("st-1003").commitEdits();
    TalriNorActivity page = openPage();

    ShadowActivity.IntentForResult bind = ask(page, "component", "bindPhone", "{}", "b1");
    assertEquals(BindPhoneActivity.class.getName(), bind.intent.getComponent().getClassName());
    // A cancelled phone binding is answered with 999001, as a cancelled photo pick is.
    shadowOf(page).receiveResult(bind.intent, Activity.RESULT_CANCELED, null);
    assertTrue(answer(page.getWebView(), "b1").contains("{\"result\":999001,"));

    ShadowActivity.IntentForResult country = ask(page, "component", "selectCountryPhoneCode", "{}", "c1");
    assertEquals(SelectCountryActivity.class.getName(), country.intent.getComponent().getClassName());
    // The country screen hands back +49, and the page receives phoneCode 49 without the plus sign.
    shadowOf(page).receiveResult(country.intent, Activity.RESULT_OK, new Intent().putExtra("COUNTRY_CODE", "+49"));
    assertTrue(answer(page.getWebView(), "c1").contains("{\"phoneCode\":\"49\",\"result\":1,"));

    // logout is invoked directly rather than through ask: it starts the login screen with a plain
    // start and finishes the page, opening nothing for a result.
    page.getWebView().getJavascriptBridge().invoke("component", "logout", "{}", "logout");
    waitFor(page::isFinishing);
    assertFalse(Me.getInstance().isLoggedIn());
    assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void aPageOpensPagesAppsAndLinksAndGoesBack() throws Exception {
    TalriNorActivity page = openPage();
    // open answers result 1 and starts another web page whose LaunchModel, in the model extra,
    // carries the requested URL.
    page.getWebView().getJavascriptBridge().invoke("webview", "open", "{\"url\":\"http://localhost/web/report.html\"}", "o1");
    assertTrue(answer(page.getWebView(), "o1").contains("{\"result\":1}"));
    LaunchModel opened = (LaunchModel) shadowOf(page).getNextStartedActivity().getSerializableExtra("model");
    assertEquals("http://localhost/web/report.html", opened.getUrl());

    // launchApp starts an intent whose data is the scheme URL and reports launched true.
    page.getWebView().getJavascriptBridge().invoke("tool", "launchApp", "{\"scheme\":\"ks://search\"}", "l1");
    assertTrue(answer(page.getWebView(), "l1").contains("{\"launched\":true,\"result\":1}"));
    assertEquals("ks://search", shadowOf(page).getNextStartedActivity().getDataString());

    // a non-http link the page follows opens the app's own page in place of this one
    assertFalse(shadowOf(page.getWebView()).getWebViewClient().shouldOverrideUrlLoading(page.getWebView(), "http://localhost/web/report.html"));
    assertTrue(shadowOf(page.getWebView()).getWebViewClient().shouldOverrideUrlLoading(page.getWebView(), "ks://search"));
    assertEquals(SearchActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    assertTrue(page.isFinishing());

    // A fresh page is opened for each closing call, since the earlier one is already finishing;
    // both popBack on a page with no history and exitWebView finish it.
    TalriNorActivity back = openPage();
    back.getWebView().getJavascriptBridge().invoke("view", "popBack", "{}", "b1");
    waitFor(back::isFinishing);
    assertTrue(back.isFinishing());
    TalriNorActivity exit = openPage();
    exit.getWebView().getJavascriptBridge().invoke("view", "exitWebView", "{}", "x1");
    waitFor(exit::isFinishing);
    assertTrue(exit.isFinishing());
  }

  @Test
  public void aPageSendsAnSmsCopiesTextAndSubmitsACaptchaToken() throws Exception {
    TalriNorActivity page = openPage();
    page.getWebView().getJavascriptBridge().invoke("component", "sendSMS", "{\"phone\":\"5550100\",\"body\":\"Join me\"}", "s1");
    // The SMS call is checked through the screen it starts, not its answer; peeking leaves that
    // intent queued for getNextStartedActivity.
    waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
    Intent sms = shadowOf(page).getNextStartedActivity();
    // The phone number becomes an smsto: URI, and the text goes in sms_body.
    assertEquals("smsto:5550100", sms.getDataString());
    assertEquals("Join me", sms.getStringExtra("sms_body"));

    // The text is nested under data, and the clip's first item must hold it.
    page.getWebView().getJavascriptBridge().invoke("component", "copyToClipboard", "{\"data\":{\"text\":\"KW-42\"}}", "c1");
    assertTrue(answer(page.getWebView(), "c1").contains("{\"result\":1,"));
    ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("KW-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

    // A captcha token finishes the page with RESULT_OK and returns the token in
    // EXTRA_RETURN_RESULT to the screen that opened it.
    page.getWebView().getJavascriptBridge().invoke("interact", "submitData", "{\"type\":\"captcha\",\"data\":{\"token\":\"tk-7\"}}", "d1");
    waitFor(page::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    assertEquals("tk-7", shadowOf(page).getResultIntent().getStringExtra(Intent.EXTRA_RETURN_RESULT));
  }

  @Test
  public void aPageDownloadsAFileEditsAPhotoAndMakesATemplate() throws Exception {
    String server = StubServer.start();
    TestConfig.prefs.edit().putString("api_server", server.substring("http://".length())).commit();
    // Storage and network permissions are granted before the page opens, so the download and the
    // photo calls run without a permission request.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    TalriNorActivity page = openPage();

    // The download goes into the posters download folder, and the first file listed there is
    // compared byte for byte with the same URL fetched again.
    page.getWebView().getJavascriptBridge().invoke("component", "download",
        "{\"url\":\"" + server + "/media/mv/9001.png\",\"dirName\":\"posters\"}", "d1");
    assertTrue(answer(page.getWebView(), "d1").contains("{\"result\":1,"));
    File[] saved = new File(FileDirs.getDownloadPath(page, "posters")).listFiles();
    try (InputStream in = new URL(server + "/media/mv/9001.png").openStream()) {
      assertArrayEquals(in.readAllBytes(), Files.readAllBytes(saved[0].toPath()));
    }

    // With action edit and autoPublish false, an image at a server URL opens VideoEditActivity.
    page.getWebView().getJavascriptBridge().invoke("component", "publishPhoto", "{\"autoPublish\":false,"
        + "\"action\":\"edit\",\"mediaType\":\"image\",\"filePath\":\"" + server + "/media/mv/9001.png\"}", "p1");
    waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
    assertEquals(VideoEditActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

    // goToMakeTemplate for template 9001 opens TalroLiaActivity.
    page.getWebView().getJavascriptBridge().invoke("mv", "goToMakeTemplate", "{\"templateId\":\"9001\"}", "m1");
    waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
    assertEquals(TalroLiaActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void aPagePostsAVideoItGivesAsAVideoWithItsOwnSound() throws Exception {
    String server = StubServer.start();
    TestConfig.prefs.edit().putString("api_server", server.substring("http://".length())).commit();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    TalriNorActivity page = openPage();

    // With action post and mediaType video, the mp4 at a server URL opens PublishActivity, and its
    // params say how the file is posted.
    page.getWebView().getJavascriptBridge().invoke("component", "publishPhoto", "{\"autoPublish\":false,"
        + "\"action\":\"post\",\"mediaType\":\"video\",\"filePath\":\"" + server + "/media/mv/9001.mp4\"}", "pv2");
    waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
    Intent publish = shadowOf(page).getNextStartedActivity();
    assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
    PublishIntentParams params = publish.getParcelableExtra("publish_intent_params");
    // 1 is a video for the publish page; 3 would post the MP4 as a picture
    assertEquals(1, params.sourceType);
    // the upload's media_type, and its hasUgcSound (a video's sound, as the editor's posts send it)
    assertEquals("video", params.passThroughParams.mMediaType);
    assertTrue(params.passThroughParams.mUgcParams.mHasUgcSound);
  }

  @Test
  public void aPageHearsItsTopButtonShowsAToastAndGoesBackOrCloses() throws Exception {
    TalriNorActivity page = openPage();
    // onTop becomes the listener for top-bar button clicks, so each later click is answered by a
    // script naming onTop.
    page.getWebView().getJavascriptBridge().invoke("event", "addEventListener",
        "{\"type\":\"top-bar-button-click\",\"listener\":\"onTop\"}", "e1");
    // setButton places a Rules text button at the right1 position. Waiting for b1 makes sure the
    // button exists before it is clicked.
    page.getWebView().getJavascriptBridge().invoke("ui", "setButton",
        "{\"buttonId\":\"right1\",\"viewType\":\"textView\",\"text\":\"Rules\",\"textColor\":\"#222222\",\"role\":\"rules\"}", "b1");
    answer(page.getWebView(), "b1");
    page.findViewById(ButtonParams.PositionId.RIGHT1.mPositionId).performClick();
    // The click event sent to onTop names the button id right1.
    assertTrue(answer(page.getWebView(), "onTop").contains("\"id\":\"right1\""));

    page.getWebView().getJavascriptBridge().invoke("event", "removeEventListener",
        "{\"type\":\"top-bar-button-click\",\"listener\":\"onTop\"}", "e2");
    answer(page.getWebView(), "e2");
    // With the listener removed, a click evaluates no new script, so the last script still names
    // e2.
    page.findViewById(ButtonParams.PositionId.RIGHT1.mPositionId).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(String.valueOf(shadowOf(page.getWebView()).getLastEvaluatedJavascript()).contains("'e2'"));

    // The normal type shows the text as a plain toast, read back through ShadowToast.
    page.getWebView().getJavascriptBridge().invoke("ui", "showToast", "{\"type\":\"normal\",\"text\":\"Saved\"}", "t1");
    answer(page.getWebView(), "t1");
    assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    // backOrClose finishes a page that has no history to go back to.
    page.getWebView().getJavascriptBridge().invoke("webview", "backOrClose", "{}", "x1");
    waitFor(page::isFinishing);
    assertTrue(page.isFinishing());
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void aPagePulledDownHearsThePullAndEndsItsSpinner() throws Exception {
    // the spinner's animation ends, and calls the refresh, as a drawn frame ends it on a device
    ShadowView.setUseRealViewAnimations(true);
    ShadowView.setUseRealDrawTraversals(true);
    try {
      // Full setup() makes the page visible and laid out, so the refresh layout has a width for
      // the touch position.
      TalriNorActivity page = Robolectric.buildActivity(TalriNorActivity.class, ProxyRegistry.get(WebViewModuleBridge.class)
          .buildIntent(new WebViewIntentParams("http://localhost/web/creator.html?webview=yoda"))).setup().get();
      page.getWebView().getJavascriptBridge().invoke("event", "addEventListener",
          "{\"type\":\"page-pull-down\",\"listener\":\"onPull\"}", "e1");
      // pull-down is enabled only after onPull is listening. Waiting for p1 makes sure both are in
      // place before the drag.
      page.getWebView().getJavascriptBridge().invoke("webview", "setPullDownType", "{\"behavior\":\"enable\"}", "p1");
      answer(page.getWebView(), "p1");

      // a finger drawn down from the top of the page
      SwipeRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
      long now = SystemClock.uptimeMillis();
      // Twelve events 20 ms apart: a down at y 20, moves stepping 40 px to y 420 at i 10, and an
      // up at i 11 that stays at 420 because of Math.min.
      for (int i = 0; i <= 11; i++) {
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, i == 0 ? MotionEvent.ACTION_DOWN
            : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, refresh.getWidth() / 2f, 20 + 40 * Math.min(i, 10), 0));
      }
      // One second of looper time lets the spinner animation run to its end and fire the refresh.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      // The pull event reaches onPull with an empty argument, and the layout stays refreshing
      // until the page reports back.
      assertTrue(answer(page.getWebView(), "onPull").contains("__yodaBridgeCallback__('onPull', )"));
      assertTrue(refresh.isRefreshing());

      // setPullLoadingResult ends the refresh, so isRefreshing is false once r1 has been answered.
      page.getWebView().getJavascriptBridge().invoke("webview", "setPullLoadingResult", "{}", "r1");
      answer(page.getWebView(), "r1");
      assertFalse(refresh.isRefreshing());
    } finally {
      ShadowView.setUseRealViewAnimations(false);
      ShadowView.setUseRealDrawTraversals(false);
    }
  }
}
