package app.message.client;

import app.receipt.PendingSendTracker;

import f.l.i.message.ChatMessage;

import h.a.b.b_2;
import h.a.v;

public class SyncObserver implements v<Long> {

    public final ChatMessage item;

    public final MessageClient owner;

    public SyncObserver(MessageClient owner, ChatMessage item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onSubscribe(b_2 d) {

    }

    @Override
    public void onNext(Long id) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {
        // Only completion removes this item's draft time from the pending-send tracker. Errors and
        // values leave it in place.
        PendingSendTracker.getInstance().remove(item.getDraftTime());
    }

}
