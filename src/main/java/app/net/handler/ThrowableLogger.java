/*
 * Sends each throwable to the app's error tracker; ApiProvider installs it for undeliverable
 * RxJava errors.
 */
package app.net.handler;

import app.bridge.ErrorTrackerHolder;

import io.reactivex.functions.Consumer;

public class ThrowableLogger implements Consumer<Throwable> {
  @Override
  public void accept(Throwable throwable) {
    ErrorTrackerHolder.getTracker().reportError(throwable);
  }
}
