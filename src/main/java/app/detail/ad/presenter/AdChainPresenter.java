/*
 * Composes the ad detail page from six child presenters. Each one is added with id 0: header info,
 * comment entry, action buttons, video, like and overlay.
 */
package app.detail.ad.presenter;

import app.detail.presenter.BaseDetailPresenter;

public class AdChainPresenter extends BaseDetailPresenter {
	public AdChainPresenter() {
		addPresenter(0, new AdPresenter());
		addPresenter(0, new CommentPresenter());
		addPresenter(0, new ActionButtonsPresenter());
		addPresenter(0, new AdVideoPresenter());
		addPresenter(0, new LikePresenter());
		addPresenter(0, new AdOverlayPresenter());
	}
}
