/*
 * A minimal optional value. fromNullable returns a shared Absent singleton for null, or a Present
 * wrapping the value. or returns the wrapped value, or the default when absent. Passing null to or
 * is only logged through Preconditions, and the call then goes on normally.
 */
package app.chat.support;

public abstract class Optional<T> {

    public static <T> Optional<T> absent() {
        return Absent.absentInstance();
    }

    public static <T> Optional<T> fromNullable(T instance) {
        return instance == null ? Optional.<T>absent() : new Present<>(instance);
    }

    public abstract T or(T defaultValue);

    public static class Present<T> extends Optional<T> {
        public final T reference;

        public Present(T reference) {
            this.reference = reference;
        }

        @Override
        public T or(T defaultValue) {
            // A Present returns its reference whatever the default is.
            Preconditions.checkNotNull(defaultValue, "use Optional.orNull() instead of Optional.or(null)");
            return reference;
        }
    }

    public static class Absent<T> extends Optional<T> {
        /**
         * A raw singleton shared by every type parameter. Returning it unchecked works because
         * Absent holds no value.
         */
        public static final Absent INSTANCE = new Absent<>();

        public static <T> Optional<T> absentInstance() {
            return INSTANCE;
        }

        @Override
        public T or(T defaultValue) {
            Preconditions.checkNotNull(defaultValue, "use Optional.orNull() instead of Optional.or(null)");
            return defaultValue;
        }
    }

}
