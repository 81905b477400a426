/*
 * Continuation for shareStream. Once storage permission is held, it opens the system chooser
 * through ShareTargetBase.shareFile, which ignores the target's package. A permission failure goes
 * to the listener instead.
 */
package share.intent;

import share.api.ShareCallbacks;

public class ShareRunnable implements ShareCallbacks.Callback {

	public final ShareTargetBase target;
	public final ShareTargetBase.ShareRequest request;
	public final ShareTargetBase.ShareListener listener;

	public ShareRunnable(ShareTargetBase target, ShareTargetBase.ShareRequest request,
			ShareTargetBase.ShareListener listener) {
		this.target = target;
		this.request = request;
		this.listener = listener;
	}

	@Override
	public void onSuccess() {
		ShareTargetBase.shareFile(target, request, listener);
	}

	@Override
	public void onError(Exception e) {
		listener.onError(e, new androidx.collection.ArrayMap<>());
	}

}
