package app.fragment.tab.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalrario.kwik.R;
import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;

import app.fragment.tab.pager.adapter.PagerFragmentAdapter;
import app.fragment.tab.pager.adapter.TabInfo;
import app.page.Refreshable;
import app.sheet.ListeningBaseFragment;

import java.util.List;

/**
 * Tab host: a pager of tab fragments under a {@link PagerSlidingTabStrip}, built from
 * {@link #createTabs()} each time the view is created.
 */
public abstract class BaseFeedPresenter extends ListeningBaseFragment {

    public PagerSlidingTabStrip tabStrip;
    public ViewPager viewPager;
    public PagerFragmentAdapter adapter;
    public String initialTabId;

    public abstract int getLayoutId();

    public abstract List<TabInfo> createTabs();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabStrip = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.view_pager);
        adapter = new PagerFragmentAdapter(getContext(), getChildFragmentManager());
        adapter.setTabs(createTabs());
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        viewPager.setCurrentItem(getInitialTab(), false);
    }

    /** Replaces the pages and rebuilds the tab strip over them. */
    public void setTabs(List<TabInfo> tabs) {
        adapter.setTabs(tabs);
        tabStrip.populateTabs();
    }

    public void setInitialTabId(String tabId) {
        initialTabId = tabId;
    }

    /**
     * The tab named by {@link #setInitialTabId}, or the first tab when none is set or found.
     */
    public int getInitialTab() {
        return Math.max(adapter == null ? -1 : adapter.indexOfTab(initialTabId), 0);
    }

    public int getCurrentItem() {
        return viewPager == null ? 0 : viewPager.getCurrentItem();
    }

    public Fragment getCurrentFragment() {
        return adapter == null ? null : adapter.getFragmentAt(getCurrentItem());
    }

    public int getTabCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Passes this host being shown on to its current tab. */
    public void notifyShown() {
        if (getCurrentFragment() instanceof ListeningBaseFragment) {
            ((ListeningBaseFragment) getCurrentFragment()).updateShown();
        }
    }

    public void notifyHidden() {
        if (getCurrentFragment() instanceof ListeningBaseFragment) {
            ((ListeningBaseFragment) getCurrentFragment()).setShown(false);
        }
    }

    public void reloadCurrentPage() {
        if (getCurrentFragment() instanceof Refreshable) {
            ((Refreshable) getCurrentFragment()).refresh();
        }
    }

    public String getTabKey(int position) {
        return adapter.getPageTitle(position);
    }

    public void selectTab(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * An id that no tab has leaves the current tab selected.
     */
    public void selectTab(String tabId) {
        int position = adapter.indexOfTab(tabId);
        if (position >= 0) {
            selectTab(position);
        }
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }
}
