/*
 * Page callbacks for an error with a code and message, a refresh and a retry.
 */
package f.j.d.fa.callback;

public interface PageCallback {

    void onError(int error, String errorMsg);

    void onRefresh();

    void onRetry();
}
