/*
 * An ErrorCallback that adds onSuccess for operations that return no data.
 */
package app.im2;

public interface SuccessCallback extends ErrorCallback {
    void onSuccess();
}
