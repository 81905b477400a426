package app.share.helper;

import app.im2.Conversation;

import h.a.ObservableEmitter;
import h.a.ObservableOnSubscribe;

public final class ShareListSource implements ObservableOnSubscribe<Conversation> {

    @Override
    public void subscribe(ObservableEmitter<Conversation> emitter) {

        // Every subscription issues a new conversation list request.
        ShareListRepository.requestPlatformList(new ShareListCallback(this, emitter)

        );

    }
}
