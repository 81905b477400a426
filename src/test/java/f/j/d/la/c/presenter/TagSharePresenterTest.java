package f.j.d.la.c.presenter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalrario.kwik.R;
import com.dalrario.kwik.SystemWebpDecoder;
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import com.dalrario.kwik.share.model.SharePlatformItem;
import com.dalrario.kwik.tag.TagModuleBridgeImpl;
import com.dalrario.kwik.tag.hash.HashTagActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.test.TestConfig;
import app.share.dialog.SharePlatformDialog;
import server.StubServer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TagSharePresenterTest {

  @After
  public void stopServer() {
    StubServer.stop();
    TestConfig.prefs.edit().remove("api_server").commit();
  }

  @Test
  public void theHashTagPagesShareButtonOffersTheTagToTheShareTargets() throws Exception {
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    SystemWebpDecoder.startImagePipeline(RuntimeEnvironment.getApplication());
    HashTagIntentParams params = new HashTagIntentParams();
    params.mTagName = "dance";
    HashTagActivity page = Robolectric.buildActivity(HashTagActivity.class,
        new TagModuleBridgeImpl().buildHashTagIntent(params)).setup().get();
    shadowOf(Looper.getMainLooper()).idle();

    page.findViewById(R.id.share_view).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    // the tag's own share sheet, which also offers it to a friend (a template link's sheet does not)
    SharePlatformDialog sheet = (SharePlatformDialog) page.getSupportFragmentManager().findFragmentByTag("forward");
    assertNotNull("the share sheet shows", sheet);
    List<Integer> platforms = new ArrayList<>();
    for (SharePlatformItem item : sheet.platforms) {
      platforms.add(item.platformId);
    }
    assertTrue(platforms.toString(), platforms.contains(R.id.platform_id_kwai_im));
  }
}
