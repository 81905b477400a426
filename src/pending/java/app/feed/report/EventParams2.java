package app.feed.report;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Objects;

/**
 * Builds string key-value params backed by a JSON object.
 */
public final class EventParams2 {
  public final JsonObject values = new JsonObject();

  public static ParamsBuilder builder() {
    return new ParamsBuilder();
  }

  /**
   * Returns a new builder, so later puts do not change this instance. Each entry goes through put
   * again, so the same drop rules apply.
   */
  public ParamsBuilder copy() {
    final ParamsBuilder builder = new ParamsBuilder();
    for (final Map.Entry<String, JsonElement> entry : values.entrySet()) {
      builder.put(entry.getKey(), entry.getValue().i());
    }
    return builder;
  }

  public EventParams2() {}

  @Override
  public String toString() {
    // Empty params print as an empty string.
    return values.size() == 0 ? "" : values.toString();
  }

  public static final class ParamsBuilder {
    public final EventParams2 params;

    public ParamsBuilder() {
      params = new EventParams2();
    }

    /**
     * Writes the key with the value of {@link String#valueOf(Object)}.
     *
     * Values that are null, empty, false or zero are dropped.
     */
    public ParamsBuilder put(String key, Object value) {
      if (isTruthy(value)) {
        params.values.addProperty(key, String.valueOf(value));
      }
      return this;
    }

    /**
     * Passes the value to the applier.
     *
     * Values that are null, empty, false or zero are skipped.
     */
    public <T> ParamsBuilder applyIfSet(T value, ParamsApplier<T> applier) {
      if (isTruthy(value)) {
        applier.apply(this, value);
      }
      return this;
    }

    public EventParams2 getParams() {
      return params;
    }

    /**
     * Puts data only when the value is not null.
     */
    public ConditionalPut ifPresent(Object value) {
      return new ConditionalPut(this, value != null);
    }

    /**
     * Puts data only when the condition holds.
     */
    public ConditionalPut ifCondition(boolean condition) {
      return new ConditionalPut(this, condition);
    }

    public <T> ValueTracker<T> trackValue(T value) {
      return new ValueTracker<>(this, value);
    }

    // null, empty, false and zero count as unset
    public boolean isTruthy(Object o) {
      // Byte and Character are not checked, so (byte) 0 counts as set and is written as "0". NaN
      // compares unequal to 0 and also counts as set, while -0.0 counts as unset.
      if (o instanceof Boolean) {
        return (boolean) o;
      }
      if (o instanceof CharSequence) {
        return !TextUtils.isEmpty((CharSequence) o);
      }
      if (o instanceof Short) {
        return ((short) o) != 0;
      }
      if (o instanceof Integer) {
        return ((int) o) != 0;
      }
      if (o instanceof Long) {
        return ((long) o) != 0;
      }
      if (o instanceof Float) {
        return ((float) o) != 0;
      }
      if (o instanceof Double) {
        return ((double) o) != 0;
      }
      return o != null;
    }

    @Override
    public String toString() {
      return getParams().toString();
    }
  }

  public static final class ConditionalPut {
    public final ParamsBuilder builder;
    public final boolean condition;

    public ConditionalPut(ParamsBuilder builder, boolean condition) {
      this.builder = builder;
      this.condition = condition;
    }

    public <T> ConditionalPut putIfEnabled(String key, ValueSupplier<T> value) {
      if (condition) {
        // The supplier is called only when the condition holds, so costly values are computed
        // lazily.
        builder.put(key, value.value());
      }
      return this;
    }

    public interface ValueSupplier<T> {
      T value();
    }

    public ParamsBuilder getBuilder() {
      return builder;
    }
  }

  /**
   * Only the first putIfEqual whose value equals the expected one writes; after that every call is
   * skipped. Objects.equals lets a null expected value match null. Example:
   * trackValue(2).putIfEqual(1, "a", x).putIfEqual(2, "b", y).put("c", z) writes only "b". A put
   * placed before the match is still written.
   */
  public static final class ValueTracker<T> {
    public final ParamsBuilder builder;
    public final T expected;
    public boolean done;

    public ValueTracker(ParamsBuilder builder, T expected) {
      this.builder = builder;
      this.expected = expected;
    }

    public ValueTracker putIfEqual(T value, String key, Object item) {
      if (!done && Objects.equals(expected, value)) {
        builder.put(key, item);
        done = true;
      }
      return this;
    }

    public ValueTracker put(String key, Object value) {
      if (!done) {
        builder.put(key, value);
      }
      return this;
    }

    public ParamsBuilder getBuilder() {
      return builder;
    }
  }

  public interface ParamsApplier<T> {
    void apply(ParamsBuilder builder, T value);
  }
}
