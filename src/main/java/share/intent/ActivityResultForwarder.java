/*
 * One-shot activity-result listener that ShareTargetBase.shareFile registers when it opens the
 * system chooser. It turns the result code into a single ShareListener call, passing a null
 * target, and then unregisters itself.
 */
package share.intent;

import android.app.Activity;
import android.content.Intent;

import app.activity.callback.ActivityResultListener;

public class ActivityResultForwarder implements ActivityResultListener {

	public final ShareTargetBase target;

	public final ShareTargetBase.ShareListener listener;

	public ActivityResultForwarder(ShareTargetBase target, ShareTargetBase.ShareListener listener) {
		this.target = target;
		this.listener = listener;
	}

	@Override
	public void handleActivityResult(int request, int result, Intent data) {
		if (result == Activity.RESULT_OK) {
			if (listener != null) {
				listener.onCancel(null, new androidx.collection.ArrayMap<>());
			}
		} else if (result == Activity.RESULT_CANCELED) {
			if (listener != null) {
				listener.onSuccess((ShareTargetBase) null, new androidx.collection.ArrayMap<>());
			}
		} else {
			// Any code other than RESULT_OK or RESULT_CANCELED is reported as a generic error.
			if (listener != null) {
				listener.onError(new Exception("Unknown Exception"), new androidx.collection.ArrayMap<>());
			}
		}
		// This runs for every result, even when the listener is null, so each registration fires
		// once; target must be non-null.
		target.mContext.removeActivityResultListener(this);
	}

}
