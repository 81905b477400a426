/*
 * A ValueSubscriber whose onNext passes the value to the stored consumer; runAsync uses it as its
 * Observable source.
 */
package app.bridge.function;

import com.hybrid.bridge.core.ValueSubscriber;

import io.reactivex.functions.Consumer;

public class CallbackSubscriber<T> extends ValueSubscriber<T> {

    public final BaseFunction function;

    public final Consumer<T> consumer;

    public CallbackSubscriber(BaseFunction function, T value, Consumer<T> consumer) {
        super(value);
        this.function = function;
        this.consumer = consumer;
    }

    @Override
    public void onNext(T value) throws Exception {
        consumer.accept(value);
    }
}
