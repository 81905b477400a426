/*
 * Throwable consumer that logs through ThrowableLogger and then passes the throwable's message to
 * an optional ListCallback as error code -2.
 */
package app.im2;

import app.chat.support.ThrowableLogger;

public class ErrorSubscriber extends ThrowableLogger {
    public final IMManager owner;
    public final ListCallback callback;

    public ErrorSubscriber(IMManager owner, ListCallback callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }


    @Override
    public void accept(Throwable throwable) {
        super.accept(throwable);
        // With a null callback the error is only logged; the message passed on may itself be null.
        ListCallback cb = callback;
        if (cb != null) {
            cb.onError(-2, throwable.getMessage());
        }
    }
}
