package share.intent;

import h.a.d.g_2;

import share.api.ShareCallbacks;

public class SdcardPermissionHandler implements g_2<Boolean> {

	public final ShareTargetBase target;

	public final ShareCallbacks.Callback callback;

	public SdcardPermissionHandler(ShareTargetBase target, ShareCallbacks.Callback callback) {
		this.target = target;
		this.callback = callback;
	}

	@Override
	public void accept(Boolean hasPermission) {
		// Unboxing a null result would throw NullPointerException. A denial goes to onError.
		if (hasPermission) {
			callback.onSuccess();
		} else {
			callback.onError(new Exception("No sdcard permission"));
		}
	}

}
