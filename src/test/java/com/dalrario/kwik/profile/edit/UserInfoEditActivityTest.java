/*
 * A Robolectric test for the profile edit screen that runs against a local stub server as user
 * 1001. Saving with an empty nickname must leave the screen open; saving a new name and intro must
 * then finish the screen, update the server's user record and change the local name. stopServer
 * resets the server, the preference and the token afterwards.
 */
package com.dalrario.kwik.profile.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.feed.report.TestLogSettings;

import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.profile.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class UserInfoEditActivityTest {

  @After
  public void stopServer() {
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
    Me.getInstance().setServiceToken(null).commitEdits();
  }

  @Test
  public void anEmptyNicknameSavesNothingAndANewNameAndIntroReachTheServer() throws InterruptedException {
    TestLogSettings.init(RuntimeEnvironment.getApplication());
    new DesignInitModule().onApplicationAttachBaseContext(RuntimeEnvironment.getApplication());
    // Fresco is started with its default configuration here, unlike the buffer-memory setup the
    // other tests use.
    com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication());
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    Me.getInstance().setUserId("1001").setUserName("Lena Park").setServiceToken("st-1001").commitEdits();
    Me.getInstance().setUserText("Dance every day");
    // The test keeps this record and reads its fields again after saving, so it expects find to
    // return the stored object that the server updates.
    JsonObject user = StubServer.get().state.find("users", "user_id", "1001");

    UserInfoEditActivity activity = Robolectric.buildActivity(UserInfoEditActivity.class,
        UserInfoEditActivity.buildIntent(false)).setup().get();
    EditText nickname = activity.findViewById(R.id.nickname);
    // The field starts with the locally stored name, not a value fetched from the server.
    assertEquals("Lena Park", nickname.getText().toString());

    nickname.setText("");
    activity.findViewById(R.id.right_btn).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // One idle is enough to handle the rejected save; the screen must still be open afterwards.
    assertFalse(activity.isFinishing());

    nickname.setText("Lena Parker");
    ((EditText) activity.findViewById(R.id.intro_text)).setText("Dance and cook");
    activity.findViewById(R.id.right_btn).performClick();
    // Polls until the intro reaches the server; the name is checked once the loop ends, so the
    // test expects both fields to be stored by the same save.
    for (int i = 0; i < 500 && !"Dance and cook".equals(user.get("user_text").getAsString()); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(activity.isFinishing());
    assertEquals("Lena Parker", user.get("user_name").getAsString());
    assertEquals("Dance and cook", user.get("user_text").getAsString());
    // The local Me record must follow the server after a successful save.
    assertEquals("Lena Parker", Me.getInstance().getUserName());
  }
}
