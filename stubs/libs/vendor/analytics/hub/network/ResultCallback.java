// stand-in for the vendor middleware's request result callback
package libs.vendor.analytics.hub.network;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(Throwable throwable);
}
