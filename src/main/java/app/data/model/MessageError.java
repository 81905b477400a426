/*
 * Pairs a message with an optional cause; the one-argument constructor delegates with a null
 * cause.
 */
package app.data.model;

public class MessageError {
    public String message;
    public Throwable cause;

    public MessageError(String message) {
        this(message, null);
    }

    public MessageError(String msg, Throwable cause) {
        this.message = msg;
        this.cause = cause;
    }
}
