/*
 * Tests the chat session code. Receipts pushed through MessageLoadCallback are matched by seq to
 * the cached messages of their own conversation, and listeners get the updated message. A second
 * test checks that ChatSession drops a conversation reported in a later load.
 */
package app.chat.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.im2.Conversation;
import chat.sdk.core.internal.entity.ReceiptEntity;
import com.kwai.imsdk.internal.KwaiChatManager;
import f.l.i.message.ChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageLoadCallbackTest {

    @Test
    public void receiptsReachTheOpenConversationsMessagesBySeq() {
        ImManager manager = new ImManager("receipts");
        KwaiChatManager chat = manager.getChatManager("1001", 0);
        List<ChatMessage> messages = new ArrayList<>();
        // Builds three outbound messages with seq and client seq 10, 11 and 12 in conversation
        // "1001".
        for (long seq = 10; seq <= 12; seq++) {
            ChatMessage message = new ChatMessage(0, "1001");
            message.setSeq(seq);
            message.setClientSeq(seq);
            message.setOutboundStatus(1);
            messages.add(message);
        }
        chat.cache.addMessages(messages);
        List<List<ChatMessage>> notified = new ArrayList<>();
        manager.addSessionListener((what, list) -> notified.add(list));

        ReceiptEntity read = new ReceiptEntity(null, "1001", 0, 11, 1, 0, 0);
        // The receipt for seq 11 matches a cached message. The one for seq 40 matches none and
        // must change nothing.
        ReceiptEntity outOfRange = new ReceiptEntity(null, "1001", 0, 40, 1, 0, 0);
        new MessageLoadCallback(manager).onPushPackets(Arrays.asList(read, outOfRange));
        // A receipt for conversation "2002" must not touch the messages of "1001".
        new MessageLoadCallback(manager).onPushPackets(Arrays.asList(new ReceiptEntity(null, "2002", 0, 10, 1, 0, 0)));
        // Running the main looper delivers any work the callback posted.
        shadowOf(Looper.getMainLooper()).idle();

        List<ChatMessage> cached = chat.getCachedMessages();
        assertEquals(3, cached.size());
        for (ChatMessage message : cached) {
            // Only the message with a created time of 11 holds the receipt object itself. The
            // other messages keep no receipt.
            assertSame(message.getCreatedTime() == 11 ? read : null, message.mReceiptStatus);
        }
        // The latest session notification carries the message that received the receipt.
        assertEquals(11, notified.get(notified.size() - 1).get(0).getCreatedTime());
    }

    @Test
    public void aDeletedConversationLeavesTheSessionsList() {
        ChatSession session = new ChatSession("deleted");
        session.initCache(0);
        Conversation kept = new Conversation(0, "1002");
        session.onLoaded(2, 0, Arrays.asList(kept, new Conversation(0, "1003")));
        // The load with 2 adds both conversations. The load with 3 names "1003", which removes it
        // and leaves only the kept conversation.
        session.onLoaded(3, 0, Arrays.asList(new Conversation(0, "1003")));
        assertEquals(Arrays.asList(kept), session.getMessages(0));
    }
}
