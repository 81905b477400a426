/*
 * A minimal optional value: of maps null to one shared absent instance and anything else to a
 * present wrapper, and or returns the wrapped value or the default. Both variants pass the default
 * through Preconditions.checkNotNull, which throws only in debug mode and otherwise prints a stack
 * trace and carries on.
 */
package app.upload;

public abstract class Optional<T> {

  public static <T> Optional<T> absent() {
    return AbsentOptional.getInstance();
  }

  public static <T> Optional<T> of(T reference) {
    return reference== null ? Optional.<T>absent():new PresentOptional<T>(reference);
  }

  public abstract T or(T defaultValue);

  public static class AbsentOptional<T> extends Optional<T> {
    /** The singleton instance for all {@code Absent} references. */
    public static final AbsentOptional instance = new AbsentOptional();

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> getInstance(){
      return (Optional<T>) instance;
    }

    @Override
    public T or(T defaultValue) {
      return Preconditions.checkNotNull(defaultValue, "use Optional.orNull() instead of Optional.or(null)");
    }
  }

  public static class PresentOptional<T> extends Optional<T> {

    public final T reference;

    public PresentOptional(T reference) {
      this.reference = reference;
    }

    @Override
    public T or(T defaultValue) {
      // The default is checked even though it is not returned, so or(null) on a present value also
      // fails in debug mode.
      Preconditions.checkNotNull(defaultValue, "use Optional.orNull() instead of Optional.or(null)");
      return reference;
    }
  }

}
