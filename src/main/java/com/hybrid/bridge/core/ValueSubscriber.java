package com.hybrid.bridge.core;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits its one value after onNext has taken it, then completes; an error in onNext goes to the
 * subscriber.
 */
public abstract class ValueSubscriber<T> implements ObservableOnSubscribe<T> {

    public final T value;

    public ValueSubscriber(T value) {
        this.value = value;
    }

    public abstract void onNext(T value) throws Exception;

    @Override
    public void subscribe(ObservableEmitter<T> emitter) {
        try {
            onNext(value);
            if (value != null) {
                emitter.onNext(value);
            }
            emitter.onComplete();
        } catch (Exception e) {
            emitter.tryOnError(e);
        }
    }
}
