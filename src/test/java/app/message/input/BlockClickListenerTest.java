/*
 * Drives the chat screen against StubServer as user 1001 and checks that the chat's more menu
 * offers unblock first when the other user is already blocked. startSignedInAs1001 points the
 * app's API server preference at the server and initializes the modules the screen needs. pass
 * lets background work and main-looper tasks advance. Other tests reuse both helpers, and
 * stopServer undoes the server and the preference after each test.
 */
package app.message.input;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalrario.kwik.R;
import com.dalrario.kwik.SystemWebpDecoder;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.message.MessageModuleBridgeImpl;
import com.dalrario.kwik.message.detail.MessageDetailActivity;
import com.dalrario.kwik.model.Me;

import app.bridge.FeedDisplayAdapter;
import app.bridge.StorageDirs;
import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.diskcache.JsonDiskCache;
import app.feed.report.TestLogSettings;
import app.image.CdnUrlProviderHolder;
import app.net.api.JsonUtils;
import app.proxy.ProxyRegistry;
import app.ui.dialog.OptionsMenuDialog;

import java.io.File;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class BlockClickListenerTest {

  @After
  public void stopServer() {
    StubServer.stop();
    // Removing the preference leaves later tests to choose their own server setting.
    TestConfig.prefs.edit().remove("api_server").commit();
  }

  /**
   * Sleeps briefly so background threads can post their results, then runs every task queued on
   * the main looper; callers use it inside bounded loops while they wait for a condition.
   */
  public static void pass() throws InterruptedException {
    Thread.sleep(20);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The app over the stand-in server, signed in as 1001. */
  public static void startSignedInAs1001() {
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    new DesignInitModule().onApplicationAttachBaseContext(AppContext.get());
    TestLogSettings.init(AppContext.get());
    StorageDirs.init();
    SystemWebpDecoder.startImagePipeline(AppContext.get());
    ProxyRegistry.init(new HashMap<>());
    CdnUrlProviderHolder.setProvider(new FeedDisplayAdapter(null));
    // Being signed in is stored as the user id and service token on the shared Me instance.
    Me.getInstance().prepareEdit().setUserId("1001").setServiceToken("st-1001").commitEdits();
  }

  @Test
  public void theChatsMoreMenuOffersUnblockForAUserAlreadyBlocked() throws Exception {
    startSignedInAs1001();
    // The screen's JSON cache lives in a json folder under the app's cache directory.
    JsonDiskCache.init(new JsonDiskCache.CacheConfig(new File(AppContext.get().getCacheDir(), "json"), JsonUtils.GSON));
    // 1001 has blocked 1003 (the server's data)
    FragmentActivity chat = Robolectric.buildActivity(MessageDetailActivity.class,
        new MessageModuleBridgeImpl().buildMessageDetailIntent(AppContext.get(), "1003")).setup().get();
    TextView title = chat.findViewById(R.id.title_tv);
    // The title shows the other user's name once the profile has loaded; at most 500 passes, about
    // ten seconds of sleeping, are allowed.
    for (int i = 0; i < 500 && !"Aiko Mori".contentEquals(title.getText()); i++) {
      pass();
    }
    chat.findViewById(R.id.right_btn).performClick();
    OptionsMenuDialog menu = null;
    // Polls the fragment manager until the options menu dialog opened by the more button's click
    // appears.
    for (int i = 0; i < 500 && menu == null; i++) {
      pass();
      for (Fragment f : chat.getSupportFragmentManager().getFragments()) {
        menu = f instanceof OptionsMenuDialog ? (OptionsMenuDialog) f : menu;
      }
    }
    // For a user who is already blocked, unblock must be the menu's first option.
    assertEquals(R.string.unblock, menu.options.get(0).optionId);
  }
}
