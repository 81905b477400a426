/*
 * Drives LoginActivity through two single sign-on paths by hand. The test clicks a button and
 * captures the intent started for a result. It builds that SSO activity itself and hands its
 * result back with receiveResult. A cancelled Facebook sign-in must leave the page open with
 * nobody logged in. An Instagram redirect carrying a token must log in the user whom the
 * StubServer ties to that platform account. LoginTestApp sets up and tears down the app state and
 * servers around each test.
 */
package com.dalrario.kwik.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalrario.kwik.login.sso.FacebookSSOActivity;
import com.dalrario.kwik.login.sso.InstagramSSOActivity;
import com.dalrario.kwik.model.Me;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.core.bridge.context.AppContext;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class LoginActivityTest {

  @Before
  public void start() {
    // Registers the login bridge, sets up theme, logging and images, and points every server
    // preference at a fresh StubServer.
    LoginTestApp.start();
  }

  @After
  public void stop() {
    // Stops the server, removes the server preferences, and logs Me out, so each test starts
    // signed out.
    LoginTestApp.stop();
  }

  @Test
  public void facebookSignInThatIsCancelledLeavesTheLoginPageOpenAndNobodyLoggedIn() {
    // The 3 is passed through as is; the title string must show in tv_login_title.
    Intent intent = new LoginModuleBridgeImpl().buildLoginIntent(3, "Log in to follow");
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    assertEquals("Log in to follow", ((TextView) login.findViewById(R.id.tv_login_title)).getText().toString());

    login.findViewById(R.id.tv_login_facebook).performClick();
    // Returns the next intent started for a result and removes it from the shadow's record; it is
    // null if none was started.
    ShadowActivity.IntentForResult sso = shadowOf(login).getNextStartedActivityForResult();
    assertNotNull(sso);
    assertEquals(FacebookSSOActivity.class.getName(), sso.intent.getComponent().getClassName());

    // Robolectric does not launch started activities itself, so the SSO activity is built from the
    // captured intent.
    FacebookSSOActivity facebook = Robolectric.buildActivity(FacebookSSOActivity.class, sso.intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(facebook.isFinishing());
    // The SSO activity sets RESULT_CANCELED and finishes during setup in this environment.
    assertEquals(Activity.RESULT_CANCELED, shadowOf(facebook).getResultCode());
    // receiveResult matches the intent to its recorded request code and calls the login activity's
    // onActivityResult.
    shadowOf(login).receiveResult(sso.intent, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
    shadowOf(Looper.getMainLooper()).idle();

    assertFalse(Me.getInstance().isLoggedIn());
    // The login page stays open after a cancelled sign-in.
    assertFalse(login.isFinishing());
  }

  @Test
  public void instagramSignInLogsInTheUserThePlatformTokenBelongsTo() throws Exception {
    Intent intent = new LoginModuleBridgeImpl().buildLoginIntent(3, "");
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    login.findViewById(R.id.tv_login_instagram).performClick();
    ShadowActivity.IntentForResult sso = shadowOf(login).getNextStartedActivityForResult();
    InstagramSSOActivity instagram = Robolectric.buildActivity(InstagramSSOActivity.class, sso.intent).setup().get();

    // the authorize page sends the browser back to the redirect address with the token
    WebView page = instagram.webView;
    // Calling the WebViewClient directly stands for the page navigating. The token rides in the
    // URL fragment after the configured redirect address.
    shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
        instagram.getString(R.string.instagram_redirect_uri) + "#access_token=ig-token-7");
    // The result is set synchronously inside the URL callback.
    assertEquals(Activity.RESULT_OK, shadowOf(instagram).getResultCode());
    shadowOf(login).receiveResult(sso.intent, Activity.RESULT_OK, shadowOf(instagram).getResultIntent());
    // Up to 500 passes of 10 ms while the login request to the stub completes.
    for (int i = 0; i < 500 && !login.isFinishing(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }

    assertTrue(login.isFinishing());
    // Looks up the stub's user record whose platform_account is "instagram:" plus the token; Me
    // must hold that record's user_id.
    JsonObject user = StubServer.get().state.find("users", "platform_account", "instagram:ig-token-7");
    assertEquals(user.get("user_id").getAsString(), Me.getInstance().getUserId());
  }
}
