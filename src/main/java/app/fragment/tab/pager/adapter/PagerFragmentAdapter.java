/*
 * Supplies a ViewPager with one fragment per TabInfo, creating each by class name with the
 * arguments recorded for its position. instantiateItem and destroyItem only queue add and remove
 * operations on one shared FragmentTransaction, and finishUpdate commits it, so each batch of page
 * changes must end with finishUpdate. activeFragments holds the live fragments by page position.
 * savedStates keeps the instance state of fragments that were removed, and savedArguments keeps
 * the arguments captured when tabs were added. saveState and restoreState write and read the live
 * fragments and savedStates through one Bundle. setPrimaryItem tracks the page on screen, and
 * getFragment returns it.
 */
package app.fragment.tab.pager.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.feed.report.FragmentFactory;
import app.util.CollectionUtils;

import androidx.viewpager.widget.PagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * viewpager 的 Fragment 适配器, 并标记当前选中的 fragment
 */
public class PagerFragmentAdapter extends PagerAdapter implements PagerSlidingTabStrip.Tab.TabProvider, FragmentFactory {

    /**
     * Order in this list defines page positions; getCount returns its size, and instantiateItem
     * indexes it directly.
     */
    public final List<TabInfo> tabs;
    public final FragmentManager fragmentManager;
    /**
     * Keyed by page position; filled by instantiateItem and restoreState, entries removed by
     * destroyItem.
     */
    public final SparseArray<Fragment> activeFragments;
    /**
     * Keyed by page position; written by destroyItem, reapplied through setInitialSavedState when
     * the page is created again, and saved under the "states" key.
     */
    public final SparseArray<Fragment.SavedState> savedStates;
    /**
     * Keyed by page position and written only in addTabs; createFragment reads it, not TabInfo, so
     * arguments are fixed when the tab is added.
     */
    public final SparseArray<Bundle> savedArguments;
    public final Context context;

    /**
     * Null between update batches; created on the first add or remove and reset by finishUpdate.
     */
    public FragmentTransaction transaction;
    /**
     * Set only by setPrimaryItem together with currentPosition.
     */
    public Fragment currentFragment;
    public int currentPosition;

    public PagerFragmentAdapter(Context context, FragmentManager manager) {
        this.tabs = new ArrayList<>();
        this.activeFragments = new SparseArray<>();
        this.savedStates = new SparseArray<>();
        this.savedArguments = new SparseArray<>();
        this.fragmentManager = manager;
        this.context = context;
    }

    @Override
    public Fragment getFragmentAt(int index) {
        // SparseArray.get gives null for a position whose fragment was destroyed or never created.
        return activeFragments.get(index);
    }

    @Override
    public Parcelable saveState() {
        // Stays null when there is nothing to save. A Bundle is made only once a saved state or a
        // fragment passing isAdded() exists.
        Bundle state = null;
        if (savedStates.size() > 0) {
            state = new Bundle();
            state.putSparseParcelableArray("states", savedStates);
        }
        for (int i = 0; i < activeFragments.size(); i++) {
            Fragment f = activeFragments.valueAt(i);
            if (f != null && f.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                // A page at position 3 is stored under "f3"; restoreState parses the digits back
                // into the position.
                String key = "f" + activeFragments.keyAt(i);
                fragmentManager.putFragment(state, key, f);
            }
        }
        return state;
    }

    @Override
    public void startUpdate(ViewGroup container) {
    }

    public String getPageTitle(int position) {
        PagerSlidingTabStrip.Tab tab = this.getTab(position);
        // Gives "" both for an out-of-range position (getTab returns null) and for a tab whose tag
        // is null.
        return tab != null && tab.getTag() != null ? tab.getTag() : "";
    }

    /**
     * 按类名 new Fragment，参数取自 savedArguments
     */
    public final Fragment createFragment(int position) {
        // tabs.get throws for a position outside 0..getCount()-1, so callers must stay in range.
        TabInfo info = tabs.get(position);
        Bundle arguments = savedArguments.get(position);
        return Fragment.instantiate(context, info.getFragmentClass().getName(), arguments);
    }

    /**
     * 不会主动回收
     */
    public void addTabs(List<TabInfo> infoList) {
        // An empty or null list adds nothing but still ends in notifyDataSetChanged(), the same as
        // the non-empty path.
        if (CollectionUtils.isEmpty(infoList)) {
            this.notifyDataSetChanged();
            return;
        }

        // Example: 2 existing tabs plus a list of 3 stores the new arguments at positions 2, 3 and
        // 4, matching the indexes the tabs get after addAll.
        int numberOfExistingTabs = this.tabs.size();
        int totalNumberOfTabs = numberOfExistingTabs + infoList.size();
        for (int i = numberOfExistingTabs; i < totalNumberOfTabs; ++i) {
            TabInfo tabInfo = infoList.get(i - numberOfExistingTabs);
            this.savedArguments.put(i, tabInfo.getArguments());
        }

        this.tabs.addAll(infoList);
        this.notifyDataSetChanged();
    }

    public void setTabs(List<TabInfo> infoList) {
        // With tabs empty, addTabs numbers the new list from 0, so savedArguments entries 0..n-1
        // are overwritten.
        this.tabs.clear();
        this.addTabs(infoList);
    }

    @Override
    public int getCount() {
        return this.tabs.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Acts only when the primary page changes: the old page loses its menu and visible hint,
        // the new one gains both, and repeated calls for the same page do nothing.
        Fragment fragment = (Fragment) object;
        if (fragment != this.currentFragment) {
            if (this.currentFragment != null) {
                this.currentFragment.setMenuVisibility(false);
                this.currentFragment.setUserVisibleHint(false);
            }

            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }

            this.currentFragment = fragment;
            this.currentPosition = position;
        }

    }

    /**
     * 创建对应的Fragment
     * @param position tab标签的位置
     */
    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        // A live fragment is reused as is, with no transaction work.
        Fragment f = this.activeFragments.get(position);
        if (f != null) {
            return f;
        } else {
            Fragment newFrag = this.createFragment(position);
            // The tab's hook sees the new fragment before any saved state or visibility is applied
            // and before it is queued for adding.
            this.tabs.get(position).onFragmentCreated(position, newFrag);
            this.activeFragments.put(position, newFrag);
            Fragment.SavedState savedState = this.savedStates.get(position);
            if (savedState != null) {
                newFrag.setInitialSavedState(savedState);
            }

            // New fragments start with both flags false. Only setPrimaryItem sets them true, for the
            // current page.
            newFrag.setMenuVisibility(false);
            newFrag.setUserVisibleHint(false);
            // One transaction is shared across calls and created lazily. finishUpdate ends it and
            // resets it to null.
            if (this.transaction == null) {
                this.transaction = this.fragmentManager.beginTransaction();
            }

            // Queued only; the fragment is not attached to the container until finishUpdate
            // commits.
            this.transaction.add(container.getId(), newFrag);
            return newFrag;
        }
    }

    /**
     * 销毁对应的Fragment
     * @param position tab标签的位置
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Saving happens while the fragment is still attached to the manager, before its removal
        // is queued.
        Fragment fragment = (Fragment) object;
        // State is captured before the fragment leaves activeFragments. A later instantiateItem at
        // this position reapplies it.
        this.savedStates.put(position, this.fragmentManager.saveFragmentInstanceState(fragment));
        this.activeFragments.remove(position);
        if (this.transaction == null) {
            this.transaction = this.fragmentManager.beginTransaction();
        }

        this.transaction.remove(fragment);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (this.transaction != null) {
            // commitAllowingStateLoss does not throw when the host state was already saved;
            // executePendingTransactions then applies the adds and removes at once, so page views
            // exist before the pager goes on.
            this.transaction.commitAllowingStateLoss();
            this.transaction = null;
            this.fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches a view only when getView() returns that same instance.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public PagerSlidingTabStrip.Tab getTab(int index) {
        // Returns null for an empty list or any index outside the list.
        if (this.tabs.isEmpty()) {
            return null;
        } else {
            return index >= 0 && index < this.tabs.size() ? this.tabs.get(index).getTab() : null;
        }
    }

    /**
     * Returns the first position whose tab tag equals the given one, or -1 for an empty or null
     * tag or no match.
     */
    public int indexOfTab(String tag) {
        if ((this.tabs != null) && !TextUtils.isEmpty(tag)) {
            for (int i = 0; i < this.tabs.size(); ++i) {
                TabInfo tabInfo = this.tabs.get(i);
                if ((tabInfo != null) && (tabInfo.getTab() != null) && tag.equals(tabInfo.getTab().getTag())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public Fragment getFragment() {
        return this.currentFragment;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // A null state leaves all current maps untouched.
        if (state != null) {
            Bundle bundle = (Bundle) state;
            // The class loader lets the Fragment.SavedState entries be unparceled from the Bundle.
            bundle.setClassLoader(loader);
            SparseArray fs = bundle.getSparseParcelableArray("states");
            // Cleared before refilling, so states missing from the bundle do not survive.
            this.savedStates.clear();
            int i;
            if (fs != null) {
                for (int f = 0; f < fs.size(); ++f) {
                    i = fs.keyAt(f);
                    Fragment.SavedState ff = (Fragment.SavedState) fs.valueAt(f);
                    this.savedStates.put(i, ff);
                }
            }

            // Live fragments are rebuilt only from "f" keys; the "states" key does not start with
            // "f", so it is skipped. Example: "f3" becomes "3", then position 3.
            this.activeFragments.clear();
            Iterator iterator = bundle.keySet().iterator();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                if (key.startsWith("f")) {
                    i = Integer.parseInt(key.replace("f", ""));
                    Fragment fragment = this.fragmentManager.getFragment(bundle, key);
                    if (fragment != null) {
                        // Restored pages start without a menu; setPrimaryItem later turns on the
                        // page that becomes current.
                        fragment.setMenuVisibility(false);
                        this.activeFragments.put(i, fragment);
                    }
                }
            }
        }

    }
}
