/*
 * Declares seven lifecycle hooks, each receiving a request of type T and a callback of type V.
 */
package share.api;

public interface ShareHandler<T, V> extends ShareMarker<T, V> {

	void onStart(T request, V callback);

	void onProgress(T request, V callback);

	void onPause(T request, V callback);

	void onSuccess(T request, V callback);

	void onFailure(T request, V callback);

	void onCancel(T request, V callback);

	void onRetry(T request, V callback);

}
