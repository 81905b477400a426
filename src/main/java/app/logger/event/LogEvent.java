/*
 * Immutable carrier that pairs a typed value with log metadata: priority, tag, message, timestamp
 * and thread id. All are set once in the constructor and can be read as public final fields or
 * through three getters.
 */
package app.logger.event;

public class LogEvent<T> {

    public final T value;

    public final int priority;

    public final String tag;

    public final String message;

    public final long timestamp;

    public final long threadId;

    public LogEvent(T value, int priority, String tag, String message, long timestamp, long threadId) {

        this.value = value;
        this.priority = priority;
        this.tag = tag;
        this.message = message;
        this.timestamp = timestamp;
        this.threadId = threadId;
    }

    public T getValue() {
        return value;
    }

    public int getPriority() {
        return priority;
    }

    public String getTag() {
        return tag;
    }
}
