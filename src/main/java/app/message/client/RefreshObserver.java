/*
 * Observer tied to one ChatMessage: when the stream completes it removes that message's client
 * sequence from the PendingSendTracker singleton, and it ignores subscription and emitted values.
 */
package app.message.client;

import app.receipt.PendingSendTracker;

import f.l.i.message.ChatMessage;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public class RefreshObserver implements Observer<Long> {

    public final ChatMessage item;

    public final MessageClient owner;

    public RefreshObserver(MessageClient owner, ChatMessage item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Long id) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {
        // Only completion clears the entry; onError does nothing, so a failed stream leaves the
        // message tracked.
        PendingSendTracker.getInstance().remove(item.getClientSeq());
    }

}
