/*
 * Rx flat-map step that turns the found conversation into an observable page load by wrapping it
 * in a ChatPageSource that uses this mapper's repository.
 */
package app.chat.load;

import app.im2.Conversation;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class LoaderFlatMapper implements Function<Conversation, ObservableSource<ChatPage>> {
    public final ChatRepository repository;

    public LoaderFlatMapper(ChatRepository repository) {
        this.repository = repository;
    }

    @Override
    public ObservableSource<ChatPage> apply(Conversation conversation) {
        // ChatPageSource reaches the repository through this mapper's field, both for the load
        // call and for the already-loaded items used to trim duplicates.
        return Observable.create(new ChatPageSource(this, conversation));
    }
}
