/*
 * Slot for a handler-thread task's return value, read once the caller's latch wait ends.
 */
package app.pool;

public class ResultHolder {
    public Object value;
}
