/*
 * Covers two outcomes that PrivateMessagePlatform reports to a share listener: success after an
 * in-app message is sent, and cancel when the login screen it opens returns without a login.
 * Outcome records which of its three callbacks fired last, and each test reads that field. The
 * first test sets up storage and the messaging layer and logs in before sending. The second
 * instead registers a login bridge in ProxyRegistry, so the platform can start the login screen
 * for a result that the test then answers.
 */
package app.share.platform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalrario.kwik.login.LoginModuleBridgeImpl;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.kwai.imsdk.msg.TextMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.activity.BaseActivity;
import app.bridge.StorageDirs;
import app.core.bridge.context.AppContext;
import app.im.ImInitModule;
import app.im2.IMManager;
import app.proxy.ProxyRegistry;
import share.intent.ShareTargetBase;

import java.util.HashMap;
import java.util.Map;

/** Sharing to a friend as an in-app message: what the share's listener hears. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class PrivateMessagePlatformTest {

  /**
   * An empty subclass gives the tests a concrete BaseActivity to build and to host the platform.
   */
  public static class PageActivity extends BaseActivity {
  }

  /** Keeps the last outcome the share reported. */
  static class Outcome implements ShareTargetBase.ShareListener {
    /**
     * Null until a callback runs, then success, error or cancel, overwritten by each later
     * callback.
     */
    String heard;

    @Override
    public void onSuccess(ShareTargetBase target, Map<String, Object> data) {
      heard = "success";
    }

    @Override
    public void onError(Throwable error, Map<String, Object> data) {
      heard = "error";
    }

    @Override
    public void onCancel(ShareTargetBase target, Map<String, Object> data) {
      heard = "cancel";
    }
  }

  @Test
  public void aMessageThatIsSentIsReportedAsShared() throws Exception {
    StorageDirs.init();
    new ImInitModule().onApplicationCreate(AppContext.get());
    IMManager.getDefault().login("42", "service-token", "sid", "security", null);
    PageActivity activity = Robolectric.buildActivity(PageActivity.class).setup().get();
    Outcome outcome = new Outcome();

    new PrivateMessagePlatform(activity).sendShareMessage(new TextMsg(0, "2002", "see this"), outcome);
    // Polls up to 100 times at 50 ms, about five seconds, until any callback has run.
    for (int i = 0; i < 100 && outcome.heard == null; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }

    assertEquals("success", outcome.heard);
  }

  @Test
  public void leavingTheLoginScreenWithoutLoggingInIsNotReportedAsShared() {
    // Starts from an empty registry, so only the login bridge added below is present.
    ProxyRegistry.init(new HashMap<>());
    ProxyRegistry.proxies.put(LoginModuleBridge.class, new LoginModuleBridgeImpl());
    PageActivity activity = Robolectric.buildActivity(PageActivity.class).setup().get();
    Outcome outcome = new Outcome();

    // An empty ShareRequest is passed; the test expects this call to start an activity for a
    // result.
    new PrivateMessagePlatform(activity).dispatchCallback(new ShareTargetBase.ShareRequest(), outcome);
    // If nothing was started for a result this is null, and the next line throws.
    ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
    // Answers that request with RESULT_CANCELED and no data, as leaving the screen with back
    // would.
    shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);

    assertEquals("cancel", outcome.heard);
  }
}
