package com.dalrario.kwik.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dalrario.kwik.login.sso.FacebookSSOActivity;
import com.dalrario.kwik.model.Me;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.core.bridge.context.AppContext;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class LoginActivityTest {

  @Before
  public void start() {
    LoginTestApp.start();
  }

  @After
  public void stop() {
    LoginTestApp.stop();
  }

  @Test
  public void facebookSignInThatIsCancelledLeavesTheLoginPageOpenAndNobodyLoggedIn() {
    Intent intent = new LoginModuleBridgeImpl().buildLoginIntent(3, "Log in to follow");
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    assertEquals("Log in to follow", ((TextView) login.findViewById(R.id.tv_login_title)).getText().toString());

    login.findViewById(R.id.tv_login_facebook).performClick();
    ShadowActivity.IntentForResult sso = shadowOf(login).getNextStartedActivityForResult();
    assertNotNull(sso);
    assertEquals(FacebookSSOActivity.class.getName(), sso.intent.getComponent().getClassName());

    FacebookSSOActivity facebook = Robolectric.buildActivity(FacebookSSOActivity.class, sso.intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(facebook.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(facebook).getResultCode());
    shadowOf(login).receiveResult(sso.intent, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
    shadowOf(Looper.getMainLooper()).idle();

    assertFalse(Me.getInstance().isLoggedIn());
    assertFalse(login.isFinishing());
  }
}
