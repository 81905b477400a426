/*
 * Callback for an IM message load. It rebuilds one page of chat messages from the manager's
 * current message list and emits it once on the Rx emitter, or emits an error.
 */
package app.chat.load;

import android.util.Log;

import app.im2.IMManager;
import app.im2.ListCallback;
import f.l.i.message.ChatMessage;
import app.message.detail.MessageListUtil;

import io.reactivex.ObservableEmitter;

import java.util.List;

public class ChatListCallback implements ListCallback {
    public final ObservableEmitter<ChatPage> emitter;
    public final ChatPageSource source;

    public ChatListCallback(ChatPageSource source, ObservableEmitter<ChatPage> emitter) {
        this.source = source;
        this.emitter = emitter;
    }

    @Override
    public void onResult(boolean isSynced, List<ChatMessage> data) {
        // The data argument is ignored. The full message list for the conversation is read again
        // from IMManager, cleaned of invalid entries and sorted by time.
        List<ChatMessage> messages = IMManager.getDefault().getMessages(source.conversation);
        MessageListUtil.removeInvalid(messages);
        MessageListUtil.sortByTime(messages);
        // Example: if the sorted list has 8 messages and the repository's first loaded item sits
        // at index 5, subList keeps indices 0 to 4. If that item isn't found, the whole list is
        // kept.
        ChatMessage firstItem = MessageListUtil.firstOf(source.loaderFactory.repository.getItems());
        if (firstItem != null) {
            int loadedIndex = MessageListUtil.indexOf(messages, firstItem);
            if (loadedIndex >= 0) messages = messages.subList(0, loadedIndex);
        }
        // Any message already in the repository is removed, so the emitted page never repeats
        // loaded items.
        MessageListUtil.removeAll(messages, source.loaderFactory.repository.getItems());
        ChatPage chatPage = new ChatPage();
        chatPage.items = messages;
        emitter.onNext(chatPage);
        emitter.onComplete();
    }

    @Override
    public void onError(int errorCode, String message) {
        Log.i("kwikim", "getMsg: " + message);
        emitter.onError(new Throwable(message));
    }
}
