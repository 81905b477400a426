/*
 * Single no-argument callback, invoked once some operation has finished.
 */
package app.message.client;

public interface Callback {

    void onFinished();

}
