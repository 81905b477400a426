/*
 * Bridges a group info lookup to an emitter. A lookup error becomes a Throwable carrying its
 * message. A result list yields its first entry, then the stream completes.
 */
package app.share.helper;

import com.kwai.imsdk.group.KwaiGroupGeneralInfo;

import app.im2.DataCallback;

import io.reactivex.ObservableEmitter;

import java.util.List;

public class GroupInfoCallback extends DataCallback<List<KwaiGroupGeneralInfo>> {

    public final GroupInfoSource source;

    public final ObservableEmitter emitter;

    public GroupInfoCallback(GroupInfoSource source, ObservableEmitter emitter) {

        this.source = source;

        this.emitter = emitter;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {

        emitter.onError(new Throwable(errorMessage));
    }

    @Override
    public void onData(List<KwaiGroupGeneralInfo> conversation) {

        // An empty result is an error with no message, so the stream never completes without a
        // value.
        if (conversation.isEmpty()) {

            emitter.onError(new Throwable());

        } else {

            emitter.onNext(conversation.get(0));

            emitter.onComplete();

        }

    }
}
