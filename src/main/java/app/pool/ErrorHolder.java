/*
 * Mutable slot that carries an Exception from a handler-thread task back to the waiting caller.
 */
package app.pool;

public class ErrorHolder {
    public Exception error;
}
