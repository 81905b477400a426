/*
 * Sends one text message through IMManager and then checks that the conversation list shows it as
 * the last message. The module is initialized and logged in first. The test polls the main looper
 * until the send completes, and then keeps asking for the conversation list until a callback
 * delivers it.
 */
package app.im2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.kwai.imsdk.msg.TextMsg;

import app.bridge.StorageDirs;
import app.core.bridge.context.AppContext;
import app.im.ImInitModule;
import f.l.i.message.ChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class IMManagerTest {

    @Test
    public void conversationListShowsTheLastSentMessage() throws Exception {
        StorageDirs.init();
        new ImInitModule().onApplicationCreate(AppContext.get());
        // The null listener means this test does not watch login state.
        IMManager.getDefault().login("42", "service-token", "sid", "security", null);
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
        // This is a one-slot holder that the callback fills. A null value keeps the loop running.
        final List<Conversation>[] list = new List[1];
        // Polls every 50 ms for up to 100 rounds. The main looper is run each time so queued
        // callbacks can arrive.
        for (int i = 0; i < 100 && list[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // The list is requested only after the send has finished, and then only on every tenth
            // round, about every 500 ms. This way repeated requests do not pile up.
            if (sent[0] && i % 10 == 0) {
                IMManager.getDefault().loadMessages(0, new DataCallback<List<Conversation>>() {
                    @Override
                    public void onData(List<Conversation> data) {
                        list[0] = data;
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
            }
        }

        assertEquals(1, list[0].size());
        // The one conversation is keyed by the target the message was sent to, and its last
        // content is that message.
        assertEquals("2002", list[0].get(0).getTarget());
        assertEquals("see you", list[0].get(0).getLastContent().getText());
    }
}
