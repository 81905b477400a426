/*
 * Observable source that, on subscription, requests the conversation list. ShareListCallback then
 * emits each conversation.
 */
package app.share.helper;

import app.im2.Conversation;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ShareListSource implements ObservableOnSubscribe<Conversation> {

    @Override
    public void subscribe(ObservableEmitter<Conversation> emitter) {

        ShareListRepository.requestPlatformList(new ShareListCallback(this, emitter)

        );

    }
}
