package app.core.retrofit.rx;

import io.reactivex.functions.Consumer;

public final class RxConsumers {
  /**
   * A consumer whose own failure is printed and never replaces the value or error it was given.
   */
  public static <T> Consumer<T> wrap(Consumer<T> consumer) {
    return value -> {
      try {
        consumer.accept(value);
      } catch (Throwable e) {
        e.printStackTrace();
      }
    };
  }
}
