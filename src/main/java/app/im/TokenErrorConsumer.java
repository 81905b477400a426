package app.im;

import io.reactivex.functions.Consumer;

public class TokenErrorConsumer implements Consumer<Throwable> {

    public final ImStateListener owner;

    public TokenErrorConsumer(ImStateListener owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable throwable) {

    }

}
