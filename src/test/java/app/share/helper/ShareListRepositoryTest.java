/*
 * Checks that building the share sheet's friend list sends no error to the RxJava global handler
 * when a chat partner's profile cannot be fetched. The test logs into the in-app messaging layer
 * and sends one text to user 2002, so a chat exists. It then points the API at an address with no
 * listener. After the API classes have loaded it swaps in a collecting error handler, calls the
 * loader with a no-op callback and asserts that nothing was collected. The After method resets the
 * RxJava plugins, so the collector does not outlive the test.
 */
package app.share.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalrario.kwik.model.Me;
import com.kwai.imsdk.msg.TextMsg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bridge.StorageDirs;
import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.im.ImInitModule;
import app.im2.IMManager;
import app.im2.MessageListener;
import f.l.i.message.ChatMessage;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The friends the share sheet offers, loaded from the chats. */
@RunWith(RobolectricTestRunner.class)
public class ShareListRepositoryTest {

  @After
  public void reset() {
    RxJavaPlugins.reset();
    TestConfig.prefs.edit().remove("api_server").commit();
  }

  @Test
  public void aFriendWhoCannotBeLookedUpOfflineLeavesNoUnhandledError() throws Exception {
    Me.getInstance().setUserId("42").setServiceToken("service-token").commitEdits();
    StorageDirs.init();
    new ImInitModule().onApplicationCreate(AppContext.get());
    IMManager.getDefault().login("42", "service-token", "sid", "security", null);
    // A one-element array lets the anonymous listener set a flag that the enclosing method can
    // read.
    final boolean[] sent = new boolean[1];
    IMManager.getDefault().sendMessage(new TextMsg(0, "2002", "see you"), new MessageListener() {
      @Override
      public void onMessageFailed(ChatMessage msg, int errCode, String errMsg) {
      }

      @Override
      public void onMessageDone(ChatMessage msg) {
        sent[0] = true;
      }
    });
    // Waits up to 100 passes of 50 ms, about five seconds, for the send to complete.
    for (int i = 0; i < 100 && !sent[0]; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // no server answers: the chat partner's profile cannot be fetched
    TestConfig.prefs.edit().putString("api_server", "127.0.0.1:1").commit();
    // the app installs its global handler when the API classes load; watch what reaches it instead
    Class.forName("app.net.api.ApiProvider");
    final List<Throwable> unhandled = Collections.synchronizedList(new ArrayList<>());
    // Registered only after the class load above, so this handler replaces the app's own and is
    // not replaced by it.
    RxJavaPlugins.setErrorHandler(unhandled::add);

    ShareListRepository.loadShareTargets(list -> { });
    // Stops at the first collected error or after about five seconds.
    for (int i = 0; i < 100 && unhandled.isEmpty(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }

    // Copied into a plain ArrayList so the comparison is made with a snapshot rather than the
    // synchronized wrapper.
    assertEquals(Collections.emptyList(), new ArrayList<>(unhandled));
  }
}
