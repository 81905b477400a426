/*
 * Receives an error code and message from a failed operation.
 */
package app.im2;

public interface ErrorCallback {
    void onError(int errCode, String errMsg);

}
