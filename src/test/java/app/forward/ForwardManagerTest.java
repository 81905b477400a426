/*
 * Logs in to the IM layer and sends a text to conversation 1001. It then forwards the stored copy
 * to conversation 1002 through ForwardManager and checks the copy stored there. A second test
 * checks that validateAsync rejects a message of type 3. Listener results land in one-element
 * string arrays that waitFor polls while idling the main looper.
 */
package app.forward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.kwai.imsdk.msg.TextMsg;

import app.bridge.StorageDirs;
import app.chat.session.ImManager;
import app.core.bridge.context.AppContext;
import app.im.ImInitModule;
import app.im.ImStateListener;
import app.im2.Conversation;
import app.im2.IMManager;
import app.im2.ListListener;
import app.im2.MessageListener;
import app.message.client.MessageClient;
import f.l.i.message.ChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class ForwardManagerTest {

    @Test
    public void forwardedTextIsStoredInTheOtherConversationWithItsAck() throws Exception {
        StorageDirs.init();
        new ImInitModule().onApplicationCreate(AppContext.get());
        IMManager.getDefault().login("42", "service-token", "sid", "security", new ImStateListener(null));
        // A one-element array lets the anonymous listener write a result that the test method
        // reads back; a plain local would have to be effectively final.
        final String[] sent = new String[1];
        IMManager.getDefault().sendMessage(new TextMsg(0, "1001", "hello"), new MessageListener() {
            @Override
            public void onMessageFailed(ChatMessage msg, int errCode, String errMsg) {
                sent[0] = "failed";
            }

            @Override
            public void onMessageDone(ChatMessage msg) {
                sent[0] = "done";
            }
        });
        waitFor(sent);
        // The first local message of conversation 1001 is taken as the one just sent.
        ChatMessage original = MessageClient.getInstance(null).getLocalMessages("1001", 0, 0, 10).get(0);

        final String[] result = new String[1];
        Conversation target = new Conversation(0, "1002");
        ForwardManager.getInstance(null).forward(ImManager.getDefaultInstance().getChatManager("1002", 0), target,
                Collections.singletonList(original), new ListListener() {
                    @Override
                    public void onList(List<ChatMessage> messageList) {
                    }

                    @Override
                    public void onListFailed(List<ChatMessage> messageList, int errCode, String errMsg) {
                        // A failure stores its code and message, so the equality assertion below
                        // shows them if the forward fails.
                        result[0] = "failed " + errCode + " " + errMsg;
                    }

                    @Override
                    public void onListChanged(List<ChatMessage> messageList) {
                        result[0] = "changed";
                    }

                    @Override
                    public void onListDone(List<ChatMessage> messageList) {
                    }
                });
        waitFor(result);

        assertEquals("changed", result[0]);
        // The forward must have written exactly one message into the target conversation, with the
        // original's text, outbound status 1 and a sent time set.
        List<ChatMessage> stored = MessageClient.getInstance(null).getLocalMessages("1002", 0, 0, 10);
        assertEquals(1, stored.size());
        assertEquals("hello", stored.get(0).getText());
        assertEquals(1, stored.get(0).getOutboundStatus());
        assertTrue(stored.get(0).getSentTime() > 0);
    }

    @Test
    public void voiceMessagesAreRefusedInTheChatScene() {
        ChatMessage voice = new TextMsg(0, "1001", "");
        voice.setMsgType(3); // the message type, read through getStatus
        final String[] result = new String[1];
        ForwardManager.getInstance(null).validateAsync(Collections.singletonList(voice), 0)
                .subscribe(list -> result[0] = "passed", e -> result[0] = e.getClass().getSimpleName());
        assertEquals("FailureException", result[0]);
    }

    private static void waitFor(String[] result) throws InterruptedException {
        // Waits at most 100 rounds of 50 ms, about five seconds, and runs queued main-looper work
        // each round. It does not fail on timeout and leaves a null slot for the assertions to
        // catch.
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
