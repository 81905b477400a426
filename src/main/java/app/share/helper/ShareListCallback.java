/*
 * Forwards a conversation list lookup to an emitter. Each conversation is emitted in list order,
 * then the stream completes, so an empty list completes with no items. A lookup error becomes a
 * Throwable carrying its message.
 */
package app.share.helper;

import app.im2.Conversation;
import app.im2.DataCallback;

import io.reactivex.ObservableEmitter;

import java.util.List;

public class ShareListCallback extends DataCallback<List<Conversation>> {

    public final ShareListSource source;

    public final ObservableEmitter emitter;

    public ShareListCallback(ShareListSource source, ObservableEmitter emitter) {

        this.source = source;

        this.emitter = emitter;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {

        emitter.onError(new Throwable(errorMessage));

    }

    @Override
    public void onData(List<Conversation> sharePlatforms) {

        for (Conversation sharePlatform : sharePlatforms) {

            emitter.onNext(sharePlatform);

        }

        emitter.onComplete();

    }
}
