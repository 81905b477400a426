/*
 * Checks that the notice tab clears message notifications when the app is left while the tab is
 * visible. The message module bridge is registered, one notification with id 7 is posted, and the
 * notifier is called with that id. The fragment is made visible and then stopped, after which no
 * notification may remain.
 */
package profile.notice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.dalrario.kwik.message.MessageModuleBridgeImpl;
import com.dalrario.kwik.module.impl.message.MessageModuleBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import app.core.bridge.context.AppContext;
import app.proxy.Availability;
import app.proxy.ProxyRegistry;
import message.notify.MessageNotifier;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class NoticeTabFragmentTest {

  @Test
  public void leavingTheAppWhileTheTabIsShownClearsTheMessagePushes() {
    HashMap<Class<? extends Availability>, Availability> bridges = new HashMap<>();
    bridges.put(MessageModuleBridge.class, new MessageModuleBridgeImpl());
    // The registry holds only the message bridge, which the fragment is expected to reach when it
    // stops.
    ProxyRegistry.init(bridges);
    NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE);
    nm.notify(7, new Notification());
    // Called with the posted notification's id; its return value is not used.
    MessageNotifier.isDuplicate(7, "draft-1");

    NoticeTabFragment fragment = new NoticeTabFragment();
    fragment.onVisibleChanged(true);
    // Stopping while visible stands for leaving the app with the tab on screen.
    fragment.onStop();

    assertEquals(0, shadowOf(nm).size());
  }
}
