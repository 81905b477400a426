/*
 * Callback handed a single long value once it is available.
 */
package app.message.client;

public interface ValueCallback2 {

    void onValueReady(long value);

}
