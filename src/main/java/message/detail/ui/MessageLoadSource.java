/*
 * Observable source for the fragment's conversation. If userInfo is already set, it emits that
 * value directly. Otherwise it asks the IM manager to find the conversation for the target user
 * and lets MessageLoadObserver emit the result.
 */
package message.detail.ui;

import app.im2.Conversation;
import app.im2.IMManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class MessageLoadSource implements ObservableOnSubscribe<Conversation> {
    public final MessageDetailFragment fragment;

    public MessageLoadSource(MessageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(ObservableEmitter<Conversation> emitter) {
        if (MessageDetailFragment.getUserInfo(this.fragment) != null) {
            emitter.onNext(MessageDetailFragment.getUserInfo(this.fragment));
        } else {
            IMManager.getDefault().findMessage(0, MessageDetailFragment.getTargetUserId(this.fragment), 0, new MessageLoadObserver(this, emitter));
        }
    }
}
