/*
 * Lets a refresh through only at priority 1, when the bundle's state key matches the host's page
 * key and the saved page list holds items.
 */
package app.pagestate;

import android.os.Bundle;

import app.page.controller.RefreshInterceptor;
import app.core.data.source.DataSource;
import app.pagelist.PageList;
import app.util.CollectionUtils;

public class PageListCondition implements RefreshInterceptor {

	public PageStateSource host;
	public Bundle bundle;

	public PageListCondition(Bundle bundle, PageStateSource host) {
		this.host = host;
		this.bundle = bundle;
	}

	@Override
	public boolean intercept(int priority) {
		// Whatever is stored under pageList for this page must be a PageList, or the cast throws.
		DataSource<?, ?> pageList = (PageList) PageStates.getStateValue(host.getPageKey(), "pageList");
		return priority == 1
				&& PageStates.isStateMatch(bundle, host.getPageKey())
				&& pageList != null && !CollectionUtils.isEmpty(pageList.getItems());
	}
}
