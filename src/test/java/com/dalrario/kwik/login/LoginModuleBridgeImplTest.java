/*
 * Logs in with phone and password against the StubServer and saves an Instagram token. It then
 * calls logout through the LoginModuleBridge from ProxyRegistry. Local sign-in state must be
 * cleared at once, and the server-side session token must be removed afterwards.
 */
package com.dalrario.kwik.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.bridge.context.AppContext;
import app.login.provider.InstagramPlatform;
import app.proxy.ProxyRegistry;
import com.app.main.login.phone.flow.PasswordLoginRequests;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class LoginModuleBridgeImplTest {

  @Before
  public void start() {
    LoginTestApp.start();
  }

  @After
  public void stop() {
    LoginTestApp.stop();
  }

  /**
   * Polls up to 500 times at 10 ms, idling the main looper each pass, then asserts, so a timeout
   * fails here.
   */
  static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(done.getAsBoolean());
  }

  @Test
  public void logoutEndsTheServerSessionAndForgetsTheUserAndPlatformTokens() throws Exception {
    JsonObject user = StubServer.get().state.find("users", "user_id", "1001");
    // The stub checks passwords against a lowercase hex SHA-256, so the record is given the hash
    // of the password used below.
    user.addProperty("password_sha256", DigestUtils.sha256Hex("lena-pass"));
    // Subscribes with no handlers; success shows only through Me.
    PasswordLoginRequests.login(false, "+1", "5550100", "lena-pass").subscribe();
    waitFor(() -> Me.getInstance().isLoggedIn());
    new InstagramPlatform().saveToken("ig-token-7");

    ProxyRegistry.get(LoginModuleBridge.class).logout();

    // Checked right after logout with no waiting, so both local states must be cleared
    // synchronously.
    assertFalse(Me.getInstance().isLoggedIn());
    assertFalse(new InstagramPlatform().isLoggedIn());
    // user is the stub's live record, so the "token" property disappearing shows the server
    // session ended; that happens asynchronously.
    waitFor(() -> !user.has("token"));
  }
}
