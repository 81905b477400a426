/*
 * Drives the block action from another user's profile. The signed-in user 1001 opens the guest
 * profile of user 1002, taps the share button, picks Block from the share sheet and waits for the
 * profile button to read Unblock. The pass helper acts as the test's clock: it sleeps briefly and
 * then runs queued main-looper work, so replies posted back can land. Success is judged twice, by
 * the button text and by the stub server's stored state listing 1002 among 1001's blocked ids.
 */
package app.share.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.dalrario.kwik.R;
import com.dalrario.kwik.SystemWebpDecoder;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.profile.ProfileModuleBridgeImpl;
import com.dalrario.kwik.profile.guest.GuestProfileActivity;
import com.dalrario.kwik.module.impl.profile.GuestProfileIntentParams;
import com.dalrario.kwik.share.model.SharePlatformItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.test.TestConfig;
import app.share.dialog.SharePlatformDialog;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileSharePresenterTest {

  @After
  public void stopServer() {
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
  }

  /**
   * Each step sleeps 20 ms and then runs all due main-looper work, so pass(50) gives background
   * requests about a second to post their results.
   */
  private static void pass(int steps) throws InterruptedException {
    for (int i = 0; i < steps; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  @Test
  public void blockFromAnotherUsersProfileShareBlocksThatUser() throws Exception {
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
    // Signs in as 1001, so the profile opened below, for 1002, belongs to another user.
    Me.getInstance().setUserId("1001").setServiceToken("st-1001").commitEdits();
    GuestProfileActivity page = Robolectric.buildActivity(GuestProfileActivity.class, new ProfileModuleBridgeImpl()
        .buildProfileIntent(new GuestProfileIntentParams(new QUser("1002", "", "U", null, null)))).setup().get();
    pass(50);

    page.findViewById(R.id.right_btn).performClick();
    pass(5);
    // The sheet is looked up by the fragment tag forward; null means the click did not show it.
    SharePlatformDialog sheet = (SharePlatformDialog) page.getSupportFragmentManager().findFragmentByTag("forward");
    assertNotNull("the profile's share sheet shows", sheet);
    SharePlatformItem block = null;
    // Scans all items and keeps the last one whose id is the block platform, leaving null when
    // none matches.
    for (SharePlatformItem item : sheet.platforms) {
      block = item.platformId == R.id.platform_id_block ? item : block;
    }
    assertNotNull("another user's sheet offers Block", block);
    // Calls the sheet's listener directly, in place of a tap on that row, with the item and its
    // index in the list.
    sheet.listener.onPlatformSelected(block, sheet.platforms.indexOf(block));

    TextView button = page.findViewById(R.id.tv_edit_profile);
    // Runs up to 500 single passes, roughly ten seconds, and ends as soon as the button text
    // becomes Unblock.
    for (int i = 0; i < 500 && !"Unblock".contentEquals(button.getText()); i++) {
      pass(1);
    }
    assertEquals("Unblock", button.getText().toString());
    // Reads the stub server's user record for 1001 and checks that its blocked array holds 1002 as
    // a JSON string.
    assertTrue(StubServer.get().state.find("users", "user_id", "1001").getAsJsonArray("blocked")
        .contains(new com.google.gson.JsonPrimitive("1002")));
  }
}
