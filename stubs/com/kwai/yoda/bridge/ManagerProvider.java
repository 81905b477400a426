// stand-in for the Yoda web container SDK's per-web-view manager holder: the page's host screen
// gives it the managers that carry out page actions and style the title bar
package com.kwai.yoda.bridge;

import app.page.PageActionBase;
import app.page.TitleBarHandler;

public class ManagerProvider {
    private PageActionBase pageActionManager;
    private TitleBarHandler titleBarManager;

    public PageActionBase getPageActionManager() {
        return pageActionManager;
    }

    public void setPageActionManager(PageActionBase pageActionManager) {
        this.pageActionManager = pageActionManager;
    }

    public TitleBarHandler getTitleBarManager() {
        return titleBarManager;
    }

    public void setTitleBarManager(TitleBarHandler titleBarManager) {
        this.titleBarManager = titleBarManager;
    }
}
