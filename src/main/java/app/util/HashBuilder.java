package app.util;

/**
 * Combines the hash codes of the values added, in order, the way {@code Arrays.hashCode} does.
 * Text is hashed by its characters, so equal texts of different types hash alike.
 */
public final class HashBuilder {
  private int hash = 1;

  public static HashBuilder create() {
    return new HashBuilder();
  }

  public HashBuilder add(Object value) {
    int valueHash;
    if (value == null) {
      valueHash = 0;
    } else if (value instanceof CharSequence) {
      valueHash = value.toString().hashCode();
    } else {
      valueHash = value.hashCode();
    }
    hash = 31 * hash + valueHash;
    return this;
  }

  public int build() {
    return hash;
  }

  @Override
  public int hashCode() {
    return hash;
  }
}
