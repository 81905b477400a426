/*
 * Abstract result callback: onData delivers a value of type T, onFailure carries an error code,
 * message and a value of the same type and is empty by default, and onError comes from
 * ErrorCallback.
 */
package app.im2;

public abstract class DataCallback<T> implements ErrorCallback {
    public void onFailure(int errCode, String errMsg, T list) {
    }

    public abstract void onData(T data);

}
