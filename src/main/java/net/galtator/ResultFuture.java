/*
 * A Future that is never cancelled and never done, so subclasses supply the value only through
 * get(timeout, unit).
 */
package net.galtator;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future whose subclass produces the value inside get(timeout, unit); it cannot be cancelled.
 */
public abstract class ResultFuture<T> implements Future<T> {

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    return false;
  }

  @Override
  public boolean isCancelled() {
    return false;
  }

  @Override
  public boolean isDone() {
    return false;
  }

  @Override
  public T get() throws InterruptedException, ExecutionException {
    try {
      // get() asks for the value with a zero timeout; if that times out, the TimeoutException
      // reaches the caller wrapped in an ExecutionException.
      return get(0, TimeUnit.MILLISECONDS);
    } catch (TimeoutException e) {
      throw new ExecutionException(e);
    }
  }
}
