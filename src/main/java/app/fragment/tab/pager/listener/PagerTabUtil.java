/*
 * Decides whether a ListeningBaseFragment is the page a BaseFeedPresenter parent currently shows.
 */
package app.fragment.tab.pager.listener;

import app.sheet.ListeningBaseFragment;
import app.fragment.tab.pager.BaseFeedPresenter;

public final class PagerTabUtil {

    public static boolean isPagerChild(ListeningBaseFragment fragment) {
        // 是否处于 BaseFeedPresenter 之中
        return fragment.getParentFragment() instanceof BaseFeedPresenter;
    }

    /**
     * 当前 fragment 是否 处于 激活状态
     */
    public static boolean isActiveTab(ListeningBaseFragment fragment) {
        // A fragment without such a parent, including a null parent, which fails instanceof,
        // counts as active.
        if (!PagerTabUtil.isPagerChild(fragment)) return true;
        BaseFeedPresenter presenter = (BaseFeedPresenter) fragment.getParentFragment();
        return presenter.getCurrentFragment() == fragment;
    }

}
