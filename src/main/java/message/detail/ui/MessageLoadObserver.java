/*
 * Callback that feeds the IM manager's lookup into an RxJava emitter. On data, it stores the
 * conversation in the fragment's userInfo, emits it and completes. On error, it completes without
 * emitting, so subscribers get an empty stream and userInfo stays null for the next try.
 */
package message.detail.ui;

import app.im2.Conversation;
import app.im2.DataCallback;

import io.reactivex.ObservableEmitter;

public class MessageLoadObserver extends DataCallback<Conversation> {
    public final MessageLoadSource from;
    public final ObservableEmitter<Conversation> emitter;

    public MessageLoadObserver(MessageLoadSource load, ObservableEmitter<Conversation> emitter) {
        this.from = load;
        this.emitter = emitter;
    }

    @Override
    public void onError(int errorCode, String error) {
        this.emitter.onComplete();
    }

    @Override
    public void onData(Conversation data) {
        MessageDetailFragment.setUserInfo(this.from.fragment, data);
        this.emitter.onNext(MessageDetailFragment.getUserInfo(this.from.fragment));
        this.emitter.onComplete();
    }
}
