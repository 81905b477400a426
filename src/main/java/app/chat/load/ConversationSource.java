/*
 * First stage of the chat load chain: on subscription it runs the repository's conversation query,
 * and ConversationListCallback emits the result.
 */
package app.chat.load;

import app.im2.Conversation;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ConversationSource implements ObservableOnSubscribe<Conversation> {
    public final ChatRepository repository;

    public ConversationSource(ChatRepository repository) {
        this.repository = repository;
    }

    @Override
    public void subscribe(ObservableEmitter<Conversation> emitter) {
        // The query runs on each subscription, so the result is never cached between loads.
        repository.queryConversations(new ConversationListCallback(this, emitter));
    }
}
