/*
 * Drives PublishActivity end to end against the stub server. A 90 by 160 picture is saved, wrapped
 * in publish params and opened through the publish bridge's intent. Once the draft shows, the page
 * is resumed, the caption typed and the post button pressed. The test then waits until the
 * server's first feed carries the caption, and checks that the page is finishing and that the post
 * belongs to user 1003.
 */
package app.publish.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalrario.kwik.SystemWebpDecoder;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.publish.PublishIntentParams;
import com.dalrario.kwik.module.impl.publish.PublishModuleBridge;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.publish.PublishActivity;
import com.dalrario.kwik.publish.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.bridge.StorageDirs;
import app.config.test.TestConfig;
import app.proxy.ProxyRegistry;
import app.util.BitmapUtils;
import server.StubServer;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PostItemPresenterTest {

  @After
  public void stopServer() {
    StubServer.stop();
  }

  @Test
  public void postButtonUploadsThePictureAndTheServerListsThePostFirst() throws Exception {
    String caption = "sunset #beach";
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    String server = StubServer.start().substring("http://".length());
    // Both preferences name the same stub, so the post and its upload reach one server state.
    TestConfig.prefs.edit().putString("api_server", server).putString("upload_server", server).commit();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    Me.getInstance().setServiceToken("st-1003").commitEdits();
    File picture = new File(StorageDirs.getFilesDir(), "picture.png");
    BitmapUtils.saveBitmap(Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888), picture.getPath(), 100);
    PublishIntentParams params = new PublishIntentParams(picture);
    params.sourceType = 3;
    params.passThroughParams = new PassThroughParams();
    params.extraText = "{}";
    // resumed once its draft is bound: the failed official-build check finishes the resumed page,
    // and a draft that reaches a finishing page is never bound
    ActivityController<PublishActivity> page = Robolectric.buildActivity(PublishActivity.class,
        ProxyRegistry.get(PublishModuleBridge.class).buildPublishIntent(params)).create().start().postCreate(null);
    // Up to 500 rounds of 20 ms until the post icon has a drawable; the page is resumed only after
    // that.
    for (int i = 0; i < 500 && ((ImageView) page.get().findViewById(R.id.post_icon)).getDrawable() == null; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    PublishActivity activity = page.resume().visible().get();
    // One idle after resume lets the callbacks that resume posted run before typing.
    shadowOf(Looper.getMainLooper()).idle();

    ((EditText) activity.findViewById(R.id.content_view)).setText(caption);
    activity.findViewById(R.id.post_layout).performClick();
    // Reads the live server state each round until the first feed entry carries the caption, up to
    // about ten seconds, so the new post must be listed first.
    for (int i = 0; i < 500 && !caption.equals(
        StubServer.get().state.list("feeds").get(0).getAsJsonObject().get("caption").getAsString()); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }

    // Posting must also finish the page.
    assertTrue(activity.isFinishing());
    JsonObject first = StubServer.get().state.list("feeds").get(0).getAsJsonObject();
    assertEquals("sunset #beach", first.get("caption").getAsString());
    assertEquals("1003", first.get("user_id").getAsString());
  }
}
