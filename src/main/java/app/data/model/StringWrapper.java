/*
 * Wraps one final String; the static of factory only calls the constructor, so both ways give the
 * same result.
 */
package app.data.model;

public final class StringWrapper {

  public final String value;

  public StringWrapper(String value) {
    this.value = value;
  }

  public static StringWrapper of(String value) {
    return new StringWrapper(value);
  }
}
