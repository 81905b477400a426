/*
 * Paged loader for one conversation's chat messages. createObservable first queries the
 * conversation through ConversationSource, then flat-maps it through LoaderFlatMapper into a
 * ChatPageSource that loads a page of messages. The chain reads the repository's current items to
 * choose the load anchor and to drop duplicates.
 */
package app.chat.load;

import app.im2.Conversation;
import app.im2.DataCallback;
import app.im2.IMManager;
import app.im2.ListCallback;
import f.l.i.message.ChatMessage;
import app.message.list.PagedListLoader;
import app.util.CollectionUtils;

import io.reactivex.Observable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChatRepository extends PagedListLoader<ChatPage, ChatMessage> {
    public String conversationId;

    public ChatRepository(String conversationId) {
        this.conversationId = conversationId;
    }

    public void queryConversations(DataCallback<List<Conversation>> dataCallback) {
        Set<String> conversationIds = new HashSet<>();
        conversationIds.add(conversationId);
        // The query always covers a single id, the one given to the constructor.
        IMManager.getDefault().queryMessages(conversationIds, 0, dataCallback);
    }

    @Override
    public Observable<ChatPage> createObservable() {
        // Each subscription queries the conversation again before loading, because the first
        // stage's Conversation is what the second stage loads from.
        return Observable.create(new ConversationSource(this))
                .flatMap(new LoaderFlatMapper(this));
    }

    public final ChatMessage getFirstItem() {
        // Returns null for an empty item list, and loadMessages uses that null to tell a first
        // load from a later one.
        return CollectionUtils.isEmpty(getItems()) ? null : getItems().get(0);
    }

    public void loadMessages(Conversation c, ListCallback requestCallback) {
        // With nothing loaded the anchor message is null. Otherwise the current first item is
        // passed as the anchor, so each call loads relative to what the list already shows.
        if (getFirstItem() == null) {
            IMManager.getDefault().deliverMessage(c, null, 100, true, requestCallback);
        } else {
            IMManager.getDefault().deliverMessage(c, getFirstItem(), 100, true, requestCallback);
        }
    }
}
