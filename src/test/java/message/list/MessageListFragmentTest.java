/*
 * Checks that the message list inside the notice tab still reloads on login after that tab was
 * detached and attached again. User 42 first sends one text to 1001 through the stub server, so 42
 * has exactly one conversation. The tab is then hosted in a bare activity and switched away and
 * back. The list fragment is found among the tab's child fragments, the logged-in state is set up,
 * and the list is polled until it loads.
 */
package message.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dalrario.kwik.model.Me;
import com.kwai.imsdk.msg.TextMsg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.config.test.TestConfig;
import app.im2.IMManager;
import app.im2.MessageListener;
import app.login.util.LoginInitializer;
import f.l.i.message.ChatMessage;
import profile.notice.NoticeTabFragment;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MessageListFragmentTest {

  @After
  public void tearDown() {
    // Clears the server pref and stops the server so later tests do not reach this one's stub.
    TestConfig.prefs.edit().remove("api_server").commit();
    StubServer.stop();
  }

  @Test
  public void aListWhoseTabWasLeftAndOpenedAgainStillReloadsOnLogin() throws Exception {
    TestConfig.prefs.edit().putString("api_server", StubServer.start().substring("http://".length())).commit();
    IMManager.getDefault().login("42", "st-42", "sid", "security", null);
    // A one-element array lets the anonymous listener record completion in a local that it cannot
    // reassign.
    boolean[] sent = new boolean[1];
    // a message to user 1001: user 42 has that conversation
    IMManager.getDefault().sendMessage(new TextMsg(0, "1001", "hello"), new MessageListener() {
      @Override
      public void onMessageFailed(ChatMessage msg, int errCode, String errMsg) {
      }

      @Override
      public void onMessageDone(ChatMessage msg) {
        sent[0] = true;
      }
    });
    // Waits at most 100 times 50 ms for the send to complete, idling the main looper each time.
    // There is no assert here; a failed send shows up as an empty list below.
    for (int i = 0; i < 100 && !sent[0]; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
    NoticeTabFragment notices = NoticeTabFragment.newInstance();
    fm.beginTransaction().add(android.R.id.content, notices).commitNow();
    shadowOf(Looper.getMainLooper()).idle();
    // another bottom tab is picked and then this one again, as the five-tab home switches them
    fm.beginTransaction().detach(notices).commitNow();
    fm.beginTransaction().attach(notices).commitNow();
    shadowOf(Looper.getMainLooper()).idle();
    MessageListFragment list = null;
    // Keeps the last MessageListFragment among the child fragments. If there is none, list stays
    // null and the poll below throws.
    for (Fragment page : notices.getChildFragmentManager().getFragments()) {
      list = page instanceof MessageListFragment ? (MessageListFragment) page : list;
    }

    Me.getInstance().setUserId("42").setServiceToken("st-42").commitEdits();
    // Running the logged-in setup after storing the user's id and token is the login that the list
    // must react to by reloading.
    LoginInitializer.initLoggedInState();
    for (int i = 0; i < 100 && list.getPresenter().getItems().isEmpty(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(1, list.getPresenter().getItems().size());
  }
}
