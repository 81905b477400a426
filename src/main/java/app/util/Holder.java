package app.util;

/** A mutable slot, for values set from inside lambdas and callbacks. */
public class Holder<T> {
  public T value;
}
