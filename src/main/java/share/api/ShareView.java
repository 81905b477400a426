/*
 * Contract for a share panel view; DEFAULT supplies a shared no-op instance.
 */
package share.api;

import app.share2.Share.ShareCallback;

public interface ShareView {

	void shareWithRange(int flagOptionRange, int selectedIndex, ShareCallback callback);

	void shareToPlatform(int platform, ShareCallback callback);

	void share(ShareCallback callback);

	void show();

	void setProgress(float progress);

	/**
	 * Interface fields are implicitly public static final, so every user gets this same instance.
	 */
	ShareView DEFAULT = new DefaultShareView();

}
