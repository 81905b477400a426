/*
 * Second stage of the load chain. For a found conversation it asks the repository to load
 * messages, and ChatListCallback then emits one page. When no conversation was found, it emits a
 * single empty page.
 */
package app.chat.load;

import app.im2.Conversation;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;

public class ChatPageSource implements ObservableOnSubscribe<ChatPage> {
    public final LoaderFlatMapper loaderFactory;
    public final Conversation conversation;

    public ChatPageSource(LoaderFlatMapper loaderFactory, Conversation conversation) {
        this.loaderFactory = loaderFactory;
        this.conversation = conversation;
    }

    @Override
    public void subscribe(ObservableEmitter<ChatPage> emitter) {
        // A seqId of -1 is the marker ConversationListCallback sets when the conversation query
        // returned nothing. In that case no load is attempted and an empty page completes the
        // stream.
        if (conversation.getSeqId() != -1) {
            loaderFactory.repository.loadMessages(this.conversation, new ChatListCallback(this, emitter));
        } else {
            ChatPage chatPage = new ChatPage();
            chatPage.items = new ArrayList<>();
            emitter.onNext(chatPage);
            emitter.onComplete();
        }
    }
}
