/*
 * Receives the boolean result of the storage-permission request and resumes the waiting callback:
 * true calls onSuccess and false calls onError.
 */
package share.intent;

import io.reactivex.functions.Consumer;

import share.api.ShareCallbacks;

public class SdcardPermissionHandler implements Consumer<Boolean> {

	public final ShareTargetBase target;

	public final ShareCallbacks.Callback callback;

	public SdcardPermissionHandler(ShareTargetBase target, ShareCallbacks.Callback callback) {
		this.target = target;
		this.callback = callback;
	}

	@Override
	public void accept(Boolean hasPermission) {
		// Auto-unboxing means a null emission would throw NullPointerException here.
		if (hasPermission) {
			callback.onSuccess();
		} else {
			callback.onError(new Exception("No sdcard permission"));
		}
	}

}
