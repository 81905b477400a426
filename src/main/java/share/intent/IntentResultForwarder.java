/*
 * One-shot result listener that startShareIntent registers. It reports the result code to the
 * ShareListener, passing the launching target itself, and then removes itself from the target's
 * activity.
 */
package share.intent;

import android.app.Activity;
import android.content.Intent;

import app.activity.callback.ActivityResultListener;

public class IntentResultForwarder implements ActivityResultListener {

	public final ShareTargetBase target;

	public final ShareTargetBase.ShareListener listener;

	public IntentResultForwarder(ShareTargetBase target, ShareTargetBase.ShareListener listener) {
		this.target = target;
		this.listener = listener;
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (listener != null) {
				listener.onCancel(target, new androidx.collection.ArrayMap<>());
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			if (listener != null) {
				listener.onSuccess(target, new androidx.collection.ArrayMap<>());
			}
		} else {
			// Result codes other than RESULT_OK and RESULT_CANCELED become a generic error with no
			// target.
			if (listener != null) {
				listener.onError(new Exception("Unknown Exception"), new androidx.collection.ArrayMap<>());
			}
		}
		// Removal runs after every branch, even with a null listener, so later results are not
		// delivered here.
		target.mContext.removeActivityResultListener(this);
	}

}
