/*
 * Opens the signed-in user's profile on a stub server, taps the avatar, and checks the upload
 * choices offered. It then hands a saved picture to the profile avatar uploader and waits until
 * both the stub's user record and the local user point at the uploaded file.
 */
package f.j.d.Z.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.bridge.StorageDirs;
import app.core.bridge.context.AppContext;
import app.photo.cache.ProfileAvatarUploader;
import app.util.BitmapUtils;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.Me;
import com.google.gson.JsonObject;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppContext.class)
public class MyProfileAvatarTest {

  @After
  public void stopServer() {
    // Reuses the profile fragment test's cleanup, which stops the server and resets the shared
    // settings and user.
    new MyProfileFragmentTest().stopServer();
  }

  @Test
  public void myAvatarOffersAnUploadAndTheUploadedPictureBecomesMyAvatar() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
    MyProfileFragmentTest.Home activity = MyProfileFragmentTest.openMyProfile();
    // Waits until the fan count shows 1, a value from the stub's profile, polling up to 500 times
    // at 20 ms.
    for (int i = 0; i < 500 && !"1".equals(((TextView) activity.findViewById(R.id.tv_fan_count)).getText().toString()); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    activity.findViewById(R.id.iv_avatar).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The avatar click opens a dialog, and its decor view holds the two choice buttons.
    View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    assertEquals("Choose a photo", ((TextView) dialog.findViewById(R.id.positive_btn)).getText().toString());
    assertEquals("Take a photo", ((TextView) dialog.findViewById(R.id.negative_btn)).getText().toString());

    // the picker hands the cropped picture to the profile's uploader
    File picture = new File(StorageDirs.getFilesDir(), "avatar.png");
    // A blank 480 by 480 bitmap is written to the file the uploader receives.
    BitmapUtils.saveBitmap(Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888), picture.getPath(), 100);
    new ProfileAvatarUploader().onFileSelected(picture);
    // This is the stub's record for user 1001; the loop below rereads headurl from this one
    // object, so it sees the change only if the stub updates that object in place.
    JsonObject user = StubServer.get().state.find("users", "user_id", "1001");
    // Polls up to 500 times at 20 ms until headurl points under /upload/file/.
    for (int i = 0; i < 500 && !user.get("headurl").getAsString().startsWith("/upload/file/"); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(user.get("headurl").getAsString().startsWith("/upload/file/"));
    // The local user's head url ends with the server path, so the upload result also reached Me.
    assertTrue(Me.getInstance().getHeadUrl(), Me.getInstance().getHeadUrl().endsWith(user.get("headurl").getAsString()));
  }
}
