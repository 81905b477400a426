/*
 * Base presenter for detail pages, typed on DetailFeed and DetailPageContext. Its two getters both
 * return the bound model. It also offers an EventBus unregister that is guarded, so subclasses can
 * call it even when they never registered.
 */
package app.detail.presenter;

import com.dalrario.kwik.detail.DetailFeed;

import app.presenter.BasePresenter;

public class BaseDetailPresenter extends BasePresenter<DetailFeed, DetailPageContext> {

	public DetailFeed getFeed() {
		return getModel();
	}

	public DetailFeed getDetailFeed() {
		return getModel();
	}

	public void unregisterEventBus() {
		// unregister is called only when a page context exists and this presenter is registered.
		if (getPageContext() != null && getPageContext().eventBus.isRegistered(this))
			getPageContext().eventBus.unregister(this);
	}
}
