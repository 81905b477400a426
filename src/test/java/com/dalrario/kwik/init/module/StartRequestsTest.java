/*
 * Each test starts one request that an init module makes at startup, aimed at a StubServer. It
 * waits for the result to land in app state, such as preferences, the experiment config, the API
 * router or the encode configs. Then it checks what that state drives next. @Before points
 * api_server at the server, sets up design and test logging, and empties ProxyRegistry. @After
 * stops the server and removes the preference. await polls without failing on timeout, so a
 * timeout surfaces in the assertion that follows it.
 */
package com.dalrario.kwik.init.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dalrario.kwik.R;
import com.dalrario.kwik.service.UploadContactsService;
import com.dalrario.kwik.SystemWebpDecoder;
import com.dalrario.kwik.settings.SettingsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.bridge.AppConfigStore;
import app.bridge.AppPreferences;
import app.bridge.StorageDirs;
import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.export.EncodeConfigs;
import app.feature.config.ExperimentManager;
import app.feed.report.TestLogSettings;
import app.home.HomeInitModule;
import app.home.tabs2.HomeTabItem;
import app.home.tabs2.HomeTabsCreator;
import app.proxy.ProxyRegistry;
import app.settings.CoverImageSaver;
import f.j.d.da.b.RecordInitModule;
import com.dalrario.kwik.model.Me;
import server.StubServer;

/** What the start asks the server for, through the modules that ask. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class StartRequestsTest {

  @Before
  public void startServer() {
    // Committed before any module runs, so every request in the test resolves to the stub.
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    // no module bridges under a plain AppContext: each bridge answers as a stub
    ProxyRegistry.init(new HashMap<>());
    TestLogSettings.init(AppContext.get());
  }

  @After
  public void stopServer() {
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
  }

  /**
   * Up to 100 passes of 50 ms, about 5 seconds. Each pass idles the main looper so that callbacks
   * posted there run. On timeout it returns silently.
   */
  private static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  @Test
  public void theExperimentConfigChoosesTheRatingTrigger() throws Exception {
    new ABTestInitModule().requestExperimentConfig();
    // Waits for any nonzero value; the assertion then pins it to the 5 the stub serves.
    await(() -> ExperimentManager.getInstance().getConfig().mRatingDialogTriggerSource != 0);
    assertEquals(5, ExperimentManager.getInstance().getConfig().mRatingDialogTriggerSource);
  }

  @Test
  public void theNewestActiveGuideFlipsTheRecordIconAndThePosterGuideIsKept() throws Exception {
    new HomeInitModule().onHomeActivityLoadFinishedOrAfterCreate10s();
    // Both stored guides must be present before either one is asserted.
    await(() -> AppPreferences.getLastNewGuide() != null && AppPreferences.getLastPosterGuide() != null);
    assertEquals("g1", AppPreferences.getLastNewGuide().mId);
    assertEquals("g2", AppPreferences.getLastPosterGuide().mId);
  }

  @Test
  public void theColdStartTabsLabelTheHomeTabsOfTheNextStart() throws Exception {
    new StartupConfigInitModule().requestColdStartConfig();
    // Waits until the stored tab version name equals the exact string the stub returns.
    await(() -> "2.8.3.1000678".equals(AppPreferences.getCurrentServerTabVersionName()));
    // the next start makes its home tabs from the stored ones
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // A plain set-up Activity serves as the context, with null passed as the second argument.
    HomeTabsCreator creator = new HomeTabsCreator(activity, null);
    StringBuilder strip = new StringBuilder();
    for (app.feed.response.AppConfig.FeedTab feedTab : AppConfigStore.getFeedTabs()) {
      HomeTabItem tab = creator.toTabItem(feedTab);
      // Each tab renders as "label:title:SimpleClassName" plus a space, in stored order, so the
      // expected string ends with a space.
      strip.append(tab.label).append(':').append(tab.localizedTitle).append(':').append(tab.pageClass.getSimpleName()).append(' ');
    }
    assertEquals("following:Following:FollowHomeFragment hot:Hot:HotFeedPageFragment status:Status:HotTagPhotoFragment ringtone:Ringtone:TagFeedFragment ",
        strip.toString());
  }

  @Test
  public void theHotStartHostsAreSpeedTestedIntoTheRouter() throws Exception {
    new StartupConfigInitModule().requestHotStartConfig(false);
    String server = StubServer.get().address();
    // Waits until the API router's chosen host equals the stub's own address.
    await(() -> server.equals(com.dalrario.router.RouterType.API.getImpl().getHost()));
    assertEquals(server, com.dalrario.router.RouterType.API.getImpl().getHost());
    // 3000 ms is the speed test timeout from the config that the stub returned.
    assertEquals("the speed test ran with the server's config", 3000L,
        app.net.api.ApiClient.getRouter().speedTestManager.config.mTestSpeedTimeoutMs);
  }

  @Test
  public void theColdStartBindTipsPromptABindOnTheScreenShowing() throws Exception {
    StorageDirs.init();
    SystemWebpDecoder.startImagePipeline(AppContext.get());
    // 1002 has no phone bound
    Me.getInstance().prepareEdit().setUserId("1002").setServiceToken("st-1002").commitEdits();
    new StartupConfigInitModule().requestColdStartConfig();
    // Waits until the cold start response has stored at least one bind tip.
    await(() -> !AppPreferences.getBindPhoneTips().isEmpty());
    // setup() takes SettingsActivity through resume before CoverImageSaver runs.
    Robolectric.buildActivity(SettingsActivity.class).setup();
    new CoverImageSaver().onHomeActivityDisplayedOrAfterCreate5s();
    // getLatestDialog stays null until some dialog has been shown.
    await(() -> ShadowDialog.getLatestDialog() != null);
    assertEquals("Bind your phone to keep your account safe",
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.cover_tips_tv)).getText().toString());
  }

  @Test
  @Config(qualifiers = "w320dp-h480dp-mdpi")
  public void theDeviceProfileGetsTheEncodeConfigForItsScreen() throws Exception {
    // the frame write time measured at an earlier start
    AppPreferences.setAverageTimeOfWriteOneFrame(12);
    RecordInitModule.initDeviceProfile();
    // Waits for a config that exists and has a nonzero id, not just for the field to be set.
    await(() -> EncodeConfigs.encodeConfig != null && EncodeConfigs.encodeConfig.mId != 0);
    // a screen of 320 by 480 pixels gets the smaller of the server's encode sizes
    assertEquals(540, EncodeConfigs.getEncodeConfig().mWidth);
    // The MV encode config has id 2.
    assertEquals(2, EncodeConfigs.getMvEncodeConfig().mId);
  }

  @Test
  public void theContactsAreUploadedOnceTheServerSetsAnInterval() throws Exception {
    // The permission is granted before the service runs.
    shadowOf(AppContext.get()).grantPermissions(Manifest.permission.READ_CONTACTS);
    new UpdateConfigModule().requestUpdateConfig();
    // Waits for the update config to store an interval above zero.
    await(() -> AppConfigStore.getUploadContactsInterval() > 0);

    // create().handleIntent() runs the service's onHandleIntent on the test thread, so the upload
    // has finished when this line returns.
    Robolectric.buildIntentService(UploadContactsService.class, new Intent()).create().handleIntent();
    // The stub keeps the bodies it received under "contacts_uploads" in its state.
    JsonArray uploads = StubServer.get().state.list("contacts_uploads");
    assertEquals(1, uploads.size());
    JsonObject upload = uploads.get(0).getAsJsonObject();
    // Exactly one upload arrived, marked auto, carrying an empty contacts array.
    assertEquals(true, upload.get("auto").getAsBoolean());
    assertEquals(0, upload.getAsJsonArray("contacts").size());
  }
}
