/*
 * Events a login flow reports: start, success, failure with its error, and a text message.
 */
package login.callback;

public interface LoginCallback {

    void onStart();

    void onSuccess();

    void onError(Throwable e);


    void onMessage(String message);
}
