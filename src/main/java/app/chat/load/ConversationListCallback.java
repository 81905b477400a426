/*
 * Turns the conversation query result into a single Conversation emission. It emits the first
 * conversation returned, or a placeholder with seqId -1 when the list is empty, and forwards
 * failures as an error.
 */
package app.chat.load;

import android.util.Log;

import app.im2.Conversation;
import app.im2.DataCallback;
import app.util.CollectionUtils;

import io.reactivex.ObservableEmitter;

import java.util.List;

public class ConversationListCallback extends DataCallback<List<Conversation>> {
    public final ConversationSource source;
    public final ObservableEmitter<Conversation> emitter;

    public ConversationListCallback(ConversationSource source, ObservableEmitter<Conversation> emitter) {
        this.source = source;
        this.emitter = emitter;
    }

    @Override
    public void onError(int errorCode, String message) {
        // The emitter gets the error before the message is logged, and the error code is dropped.
        emitter.onError(new Throwable(message));
        Log.i("kwikim", "getList: " + message);
    }

    @Override
    public void onData(List<Conversation> data) {
        Log.i("kwikim", "getList: " + data.size());
        if (!CollectionUtils.isEmpty(data)) {
            // Only the first conversation is used. The query asks for a single id, so any extra
            // entries are ignored.
            emitter.onNext(data.get(0));
            emitter.onComplete();
        } else {
            // Placeholder conversation marking "not found". ChatPageSource checks for seqId -1 and
            // emits an empty page instead of loading.
            Conversation conversationNullMsg = new Conversation();
            conversationNullMsg.setSeqId(-1L);
            emitter.onNext(conversationNullMsg);
            emitter.onComplete();
        }
    }
}
