/*
 * Runs the phone-account flows of settings against a stub HTTP server: syncing and masking the
 * bound number, changing it through an SMS code, binding a first number, and signing out. Each
 * test points the "api_server" preference at the stub and logs a user in by setting an id and
 * service token. It then drives the activities and polls with waitFor, which the cache test also
 * uses, until the server's recorded state or the screen catches up. The teardown stops the stub
 * and removes the server preference and the token.
 */
package com.dalrario.kwik.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.init.module.SyncMeInitModule;
import com.dalrario.kwik.login.LoginModuleBridgeImpl;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.settings.account.phone.BindPhoneActivity;
import com.dalrario.kwik.settings.account.phone.ChangePhoneActivity;
import com.dalrario.kwik.settings.account.phone.PhoneVerifyActivity;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.bridge.AppConfigStore;
import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.feed.report.TestLogSettings;
import app.proxy.ProxyRegistry;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class SettingsPhoneTest {

  @After
  public void stop() {
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
    // Clearing the token leaves later tests logged out.
    Me.getInstance().setServiceToken(null).commitEdits();
  }

  /**
   * Polls at most 1000 times with 10 ms sleeps, about ten seconds. The sleep gives background
   * threads time to finish, and idle then runs whatever they posted to the main thread. The final
   * assertion makes a timeout fail the test instead of letting it go on.
   */
  static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(done.getAsBoolean());
  }

  @Test
  public void settingsShowTheAccountsPhoneAndANewNumberOnceChanged() throws Exception {
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    TestLogSettings.init(AppContext.get());
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    Me.getInstance().setUserId("1001").setServiceToken("st-1001").commitEdits();

    // the account info request has no fields of its own: the login token still goes with it
    SyncMeInitModule.syncPhone();
    // The synced number comes from the stub's record for user 1001.
    waitFor(() -> "+15550100".equals(AppConfigStore.getBindPhone()));
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
        new SettingsModuleBridgeImpl().buildSettingsIntent(RuntimeEnvironment.getApplication())).setup().get();
    TextView phoneRow = settings.findViewById(R.id.bind_phone_view).getRootView().findViewById(R.id.bind_status_tv);
    // "+15550100" is masked to its first character, four stars, and the last four digits.
    assertEquals("+****0100", phoneRow.getText().toString());
    settings.findViewById(R.id.bind_phone_view).performClick();
    // With a number already bound, tapping the row first opens verification of the current number.
    assertEquals(PhoneVerifyActivity.class.getName(),
        shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

    // the old number verified, the new one gets its code and the account moves to it
    ChangePhoneActivity change = Robolectric.buildActivity(ChangePhoneActivity.class,
        new Intent(settings, ChangePhoneActivity.class).putExtra("arg_phone_number", "5550100")
            .putExtra("arg_country_code", "+1").putExtra("arg_verify_code", "1234")).setup().get();
    assertEquals("Your number is +15550100. Enter the new number.",
        ((TextView) change.findViewById(R.id.verify_phone_prompt_tv)).getText().toString());
    ((EditText) change.findViewById(R.id.phone_et)).setText("5550123");
    change.findViewById(R.id.verify_tv).performClick();
    waitFor(() -> StubServer.get().state.list("sms_codes").size() == 1);
    JsonObject sms = StubServer.get().state.list("sms_codes").get(0).getAsJsonObject();
    // The code goes to the country code joined to the new number: "+1" and "5550123" give
    // "+15550123".
    assertEquals("+15550123", sms.get("mobile").getAsString());
    ((EditText) change.findViewById(R.id.verify_et)).setText(sms.get("code").getAsString());
    change.findViewById(R.id.verify_phone_confirm_tv).performClick();
    waitFor(change::isFinishing);

    // The same row from the settings page opened earlier now shows the new number, without
    // reopening settings.
    assertEquals("+****0123", phoneRow.getText().toString());
  }

  @Test
  public void anAccountWithNoPhoneBindsItsFirstNumber() throws Exception {
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    TestLogSettings.init(AppContext.get());
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    Me.getInstance().setUserId("1002").setServiceToken("st-1002").commitEdits();
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
        new SettingsModuleBridgeImpl().buildSettingsIntent(RuntimeEnvironment.getApplication())).setup().get();
    TextView phoneRow = settings.findViewById(R.id.bind_phone_view).getRootView().findViewById(R.id.bind_status_tv);
    settings.findViewById(R.id.bind_phone_view).performClick();
    // For user 1002, tapping the same row starts the bind page instead, which is built from the
    // intent settings started.
    BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class,
        shadowOf(settings).getNextStartedActivity()).setup().get();
    // The prompt naming the current number is hidden, because there is none.
    assertEquals(View.GONE, bind.findViewById(R.id.verify_phone_prompt_tv).getVisibility());

    // the page starts with the device's country, as the login page does, then the number, its code and confirm
    waitFor(() -> "US +1".equals(((TextView) bind.findViewById(R.id.country_tv)).getText().toString()));
    ((EditText) bind.findViewById(R.id.phone_et)).setText("5550177");
    bind.findViewById(R.id.verify_tv).performClick();
    waitFor(() -> StubServer.get().state.list("sms_codes").size() == 1);
    JsonObject sms = StubServer.get().state.list("sms_codes").get(0).getAsJsonObject();
    ((EditText) bind.findViewById(R.id.verify_et)).setText(sms.get("code").getAsString());
    bind.findViewById(R.id.verify_phone_confirm_tv).performClick();
    waitFor(bind::isFinishing);

    // The stub's user record for 1002 now holds the country code joined to the typed number.
    assertEquals("+15550177", StubServer.get().state.find("users", "user_id", "1002").get("mobile").getAsString());
    assertEquals("+****0177", phoneRow.getText().toString());
  }

  @Test
  public void loggingOutFromSettingsSignsOutAndClosesThePage() {
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    TestLogSettings.init(AppContext.get());
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    // The login bridge is registered in a mutable copy of a one-entry map, so sign-out can go
    // through the login module.
    ProxyRegistry.init(new HashMap<>(Collections.singletonMap(LoginModuleBridge.class, new LoginModuleBridgeImpl())));
    Me.getInstance().setUserId("1001").setServiceToken("st-1001").commitEdits();
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
        new SettingsModuleBridgeImpl().buildSettingsIntent(RuntimeEnvironment.getApplication())).setup().get();

    settings.findViewById(R.id.sign_out_tv).performClick();
    // Idling lets the confirmation dialog appear before its positive button is clicked.
    shadowOf(Looper.getMainLooper()).idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
    assertFalse(Me.getInstance().isLoggedIn());
    assertTrue(settings.isFinishing());
  }
}
