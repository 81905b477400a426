/*
 * No-op ShareView that backs ShareView.DEFAULT: show and the three share calls do nothing and
 * never invoke their callbacks, while setProgress hands the value to ShareViewUtils.
 */
package share.api;

import app.share2.Share.ShareCallback;

public final class DefaultShareView implements ShareView {

	@Override
	public void show() { }

	@Override
	public void shareWithRange(int flags, int start, ShareCallback callback) { }

	@Override
	public void shareToPlatform(int platform, ShareCallback callback) { }


	@Override
	public void share(ShareCallback callback) { }

	@Override
	public void setProgress(float progress) {
		ShareViewUtils.setProgress(this, progress);
	}

}
