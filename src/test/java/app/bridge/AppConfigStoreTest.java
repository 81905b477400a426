/*
 * Tests AppConfigStore and AppPreferences. It checks that the cold-start config fetched from a
 * stub server is parsed, saved, and read back, that preferences default and then persist changes,
 * and that some keys are stored per signed-in user. accountApi builds a real Retrofit AccountApi
 * against the stub server. Its trampoline scheduler makes requests run on the calling thread, so
 * blockingFirst returns the parsed response directly.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.api.user.AccountApi;
import app.core.bridge.context.AppContext;
import app.core.retrofit.ApiGateway;
import app.feed.response.AppConfig;
import app.net.api.JsonUtils;
import app.net.handler.ResponseChecker;
import app.network.ResponseMapper;
import app.network2.ServiceFactory;

import com.dalrario.kwik.model.Me;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Call;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class AppConfigStoreTest {
  @After
  public void stopServer() {
    // Stops the stub server after every test, so no server outlives the test that started it.
    StubServer.stop();
  }

  /**
   * The gateway uses JsonUtils' Gson, adds "/rest/" to the base URL, and passes calls through
   * without captcha wrapping. Its only error handling is running ResponseChecker on each emitted
   * response.
   */
  static AccountApi accountApi(String baseUrl) {
    return ServiceFactory.newBuilder(new ApiGateway() {
      @Override public Gson getResultConverter() { return JsonUtils.GSON; }
      @Override public String getBaseUrl() { return baseUrl + "/rest/"; }
      @Override public Scheduler getScheduler() { return Schedulers.trampoline(); }
      @Override public OkHttpClient getHttpClient() { return new OkHttpClient(); }
      @Override public Call<Object> wrapCaptchaCall(Call<Object> call) { return call; }
      @Override public Observable<?> applyErrorHandling(Observable<?> observable, Call<Object> call) {
        return observable.doOnNext(new ResponseChecker());
      }
    }).build().create(AccountApi.class);
  }

  @Test
  public void coldStartConfigFromTheServerIsStoredAndReadBack() {
    // Before anything is saved, the phone-code interval reads its default of 60.
    assertEquals(60, AppConfigStore.getPhonecodeInterval());
    AppConfig config = accountApi(StubServer.start())
        .coldStart("", "", "1", "", "", "", "1", "", "1080", "1920", false, "", "", 0L)
        .map(new ResponseMapper<>()).blockingFirst();
    AppConfigStore.saveAppConfig(config);

    // These values come from the stub server's cold-start reply: an interval of 30, a third feed
    // tab with id 16 that is a single feed, and "duet" as the only disabled feature.
    assertEquals(30, AppConfigStore.getPhonecodeInterval());
    assertEquals(16, AppConfigStore.getFeedTabs().get(2).mTagId);
    assertTrue(AppConfigStore.getFeedTabs().get(2).mIsSingleFeed);
    assertEquals(Collections.singletonList("duet"), AppConfigStore.getDisabledFeatures());
    // the server sends no preloadConfig: the detail's preloader reads the default, not null
    assertNotNull(AppConfigStore.getPreloadConfig());
  }

  @Test
  public void preferenceDefaultsThenKeepsTheChangedValue() {
    assertTrue(AppPreferences.isAutoPlayOpen());
    AppPreferences.setAutoPlayOpen(false);
    assertEquals(false, AppPreferences.isAutoPlayOpen());
    // The raw preference in "DefaultPreferenceHelper" is read with a default of true, so getting
    // false proves that the setter really wrote the key.
    assertEquals(false, JsonUtils.getPreferences("DefaultPreferenceHelper").getBoolean("auto_play_open", true));
  }

  @Test
  public void userKeysBelongToTheSignedInUser() {
    String signedIn = Me.getInstance().getUserId();
    Me.getInstance().prepareEdit().setUserId("1001").commitEdits();
    // Bound under user 1001. The interval below is written under its bare key, so it is not tied
    // to any user.
    AppConfigStore.setBindPhone("+1 555 0101");
    AppConfigStore.prefs.edit().putInt("phonecode_interval", 45).apply();
    Me.getInstance().prepareEdit().setUserId("1002").commitEdits();

    // After the switch to user 1002, the bound phone of 1001 is hidden and reads as empty, while
    // the shared interval of 45 is still visible.
    assertEquals("", AppConfigStore.getBindPhone());
    assertEquals(45, AppConfigStore.getPhonecodeInterval());
    Me.getInstance().prepareEdit().setUserId("1001").commitEdits();
    assertEquals("+1 555 0101", AppConfigStore.getBindPhone());
    // Restores the user who was signed in before, so later tests see the original account.
    Me.getInstance().prepareEdit().setUserId(signedIn).commitEdits();
  }
}
