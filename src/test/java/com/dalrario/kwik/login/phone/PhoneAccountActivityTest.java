/*
 * Drives the phone sign-in flow end to end under Robolectric against a stub server. Each test
 * opens PhoneAccountActivity the way the login page does, clicks through its steps, and then
 * checks both the users stored on the stub server and the logged-in Me state. Progress is read
 * from the activity's step field. The waitFor helper sleeps and drains the main looper until a
 * condition holds. Setup fixes the last-used country as +1, which is joined to the last phone
 * number, so 5550199 is registered as +15550199.
 */
package com.dalrario.kwik.login.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dalrario.kwik.login.LoginActivity;
import com.dalrario.kwik.login.LoginModuleBridgeImpl;
import com.dalrario.kwik.login.LoginTestApp;
import com.dalrario.kwik.login.R;
import com.dalrario.kwik.login.phone.password.RetrievePhonePasswordActivity;
import com.dalrario.kwik.login.phone.widget.VerificationCodeLayout;
import com.dalrario.kwik.model.Me;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.bridge.AppPreferences;
import app.bridge.ErrorTrackerHolder;
import app.bridge.KwikErrorTracker;
import app.core.bridge.context.AppContext;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class PhoneAccountActivityTest {

  /**
   * Runs before each test, so every flow starts with a country already chosen and the tests only
   * need to set the phone number.
   */
  @Before
  public void start() {
    LoginTestApp.start();
    AppPreferences.setLastUserCountryCode("+1");
    AppPreferences.setLastUserCountryName("United States");
  }

  @After
  public void stop() {
    LoginTestApp.stop();
    // Resetting the tracker to null keeps the one installed by the failed-code test from reaching
    // later tests.
    ErrorTrackerHolder.setTracker(null);
  }

  /**
   * Polls at most 500 times with a 10 ms sleep, so roughly five seconds plus looper work. Idling
   * the main looper on each round runs work posted to it while the thread slept. The final assert
   * fails the test if the condition never became true, rather than returning quietly.
   */
  static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(done.getAsBoolean());
  }

  /** Opens the phone flow the way the login page does and returns it with the login page's request. */
  static PhoneAccountActivity openFromLoginPage(LoginActivity[] login, ShadowActivity.IntentForResult[] request) {
    Intent intent = new LoginModuleBridgeImpl().buildLoginIntent(1, "");
    login[0] = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    // Clicking the phone button makes the login page start the phone flow for a result.
    // Robolectric only records that start, so the recorded intent is used to build
    // PhoneAccountActivity by hand, and the request is kept so its result can be returned later.
    login[0].findViewById(R.id.tv_login_phone).performClick();
    request[0] = shadowOf(login[0]).getNextStartedActivityForResult();
    return Robolectric.buildActivity(PhoneAccountActivity.class, request[0].intent).setup().get();
  }

  static void type(Activity activity, String text) {
    // Looks for edit_text only inside the container view. The tests type each step's password or
    // nickname through this one field.
    EditText field = activity.findViewById(R.id.container).findViewById(R.id.edit_text);
    field.setText(text);
  }

  @Test
  public void aKnownNumberLogsInWithItsPassword() throws Exception {
    // Gives seeded user 1001 a password. The server keeps it as the hex SHA-256 of the plain text,
    // so the same digest is written here.
    StubServer.get().state.find("users", "user_id", "1001")
        .addProperty("password_sha256", org.apache.commons.codec.digest.DigestUtils.sha256Hex("lena-pass"));
    AppPreferences.setLastUserPhone("5550100");
    LoginActivity[] login = new LoginActivity[1];
    ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
    PhoneAccountActivity account = openFromLoginPage(login, request);

    // The first click on right_tv submits the number taken from preferences. A known number moves
    // the flow to step 2, where the password is entered.
    account.findViewById(R.id.right_tv).performClick();
    waitFor(() -> account.step == 2);
    type(account, "lena-pass");
    account.findViewById(R.id.right_tv).performClick();
    waitFor(account::isFinishing);

    assertEquals(Activity.RESULT_OK, shadowOf(account).getResultCode());
    assertTrue(Me.getInstance().isLoggedIn());
    assertEquals("1001", Me.getInstance().getUserId());
    // Returns the phone flow's result to the login page, which must then finish as well.
    shadowOf(login[0]).receiveResult(request[0].intent, Activity.RESULT_OK, shadowOf(account).getResultIntent());
    waitFor(login[0]::isFinishing);
  }

  @Test
  public void aNewNumberRegistersWithTheTextedCodeAPasswordAndANickname() throws Exception {
    AppPreferences.setLastUserPhone("5550199");
    LoginActivity[] login = new LoginActivity[1];
    ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
    PhoneAccountActivity account = openFromLoginPage(login, request);

    account.findViewById(R.id.right_tv).performClick();
    // Waits for both the step change and exactly one code recorded by the stub server, so the code
    // read next belongs to this request.
    waitFor(() -> account.step == 2 && StubServer.get().state.list("sms_codes").size() == 1);
    String code = StubServer.get().state.list("sms_codes").get(0).getAsJsonObject().get("code").getAsString();
    VerificationCodeLayout codeLayout = account.findViewById(R.id.verify_code_layout);
    // Filling the code layout's own field is enough to move the flow to step 3; no button is
    // clicked.
    codeLayout.editText.setText(code);
    waitFor(() -> account.step == 3);
    type(account, "new-pass");
    account.findViewById(R.id.right_tv).performClick();
    waitFor(() -> account.step == 4);
    type(account, "Nova");
    account.findViewById(R.id.right_tv).performClick();
    waitFor(account::isFinishing);

    // The new user is looked up by the full number, +1 joined to 5550199.
    JsonObject user = StubServer.get().state.find("users", "mobile", "+15550199");
    assertEquals("Nova", user.get("user_name").getAsString());
    assertEquals(org.apache.commons.codec.digest.DigestUtils.sha256Hex("new-pass"), user.get("password_sha256").getAsString());
    assertEquals(Activity.RESULT_OK, shadowOf(account).getResultCode());
    assertEquals(user.get("user_id").getAsString(), Me.getInstance().getUserId());
    assertEquals("Nova", Me.getInstance().getUserName());
  }

  @Test
  public void aForgottenPasswordIsResetWithTheTextedCodeAndLogsIn() throws Exception {
    AppPreferences.setLastUserPhone("5550100");
    LoginActivity[] login = new LoginActivity[1];
    ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
    PhoneAccountActivity account = openFromLoginPage(login, request);
    account.findViewById(R.id.right_tv).performClick();
    waitFor(() -> account.step == 2);

    account.findViewById(R.id.forget_password_button).performClick();
    // The forgotten-password button starts RetrievePhonePasswordActivity for a result. That page
    // is built from the recorded intent, and the request is kept to pass its result back.
    ShadowActivity.IntentForResult forgot = shadowOf(account).getNextStartedActivityForResult();
    RetrievePhonePasswordActivity reset =
        Robolectric.buildActivity(RetrievePhonePasswordActivity.class, forgot.intent).setup().get();
    reset.findViewById(R.id.tv_get_verify_code).performClick();
    waitFor(() -> StubServer.get().state.list("sms_codes").size() == 1);
    String code = StubServer.get().state.list("sms_codes").get(0).getAsJsonObject().get("code").getAsString();
    ((EditText) reset.findViewById(R.id.et_verify_code)).setText(code);
    ((EditText) reset.findViewById(R.id.et_password)).setText("fresh-pass");
    reset.findViewById(R.id.tv_confirm).performClick();
    waitFor(reset::isFinishing);

    assertEquals(org.apache.commons.codec.digest.DigestUtils.sha256Hex("fresh-pass"),
        StubServer.get().state.find("users", "user_id", "1001").get("password_sha256").getAsString());
    // Resetting the password also logs the user in as 1001, before any result reaches the phone
    // page.
    assertEquals("1001", Me.getInstance().getUserId());
    // Passing the reset page's result code and data back to the phone page makes that page finish
    // too.
    shadowOf(account).receiveResult(forgot.intent, shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
    waitFor(account::isFinishing);
  }

  @Test
  public void aFailedCodeRequestLetsTheCodeBeAskedForAgain() throws Exception {
    // the app's error tracker, which the failure is reported to
    ErrorTrackerHolder.setTracker(new KwikErrorTracker(null));
    // Marks the code endpoint as down on the stub server, so the code request fails.
    StubServer.get().down.add("/rest/go/user/requestMobileCode");
    AppPreferences.setLastUserPhone("5550100");
    RetrievePhonePasswordActivity reset = Robolectric.buildActivity(RetrievePhonePasswordActivity.class).setup().get();
    View getCode = reset.findViewById(R.id.tv_get_verify_code);
    getCode.performClick();
    // The button is disabled as soon as it is clicked. It must become enabled again once the
    // failure has been handled.
    assertFalse(getCode.isEnabled());
    waitFor(getCode::isEnabled);
  }
}
