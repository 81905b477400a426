/*
 * Holds the nested Callback pair through which permission checks and file-share continuations
 * report success or an exception.
 */
package share.api;

public interface ShareCallbacks {

	interface Callback {

		void onSuccess();

		void onError(Exception error);

	}

}
