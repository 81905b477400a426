/*
 * Adapts a Runnable to Callable<Void>, returning null, so runOnHandler can reuse callOnHandler.
 */
package app.pool;

import java.util.concurrent.Callable;

public final class RunnableCallable implements Callable<Void> {

    public final Runnable runnable;

    public RunnableCallable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public Void call() {
        runnable.run();
        return null;
    }
}
