/*
 * Immutable description of one tab: its strip tab, the fragment class to build and the arguments
 * for it. The adapter copies the arguments when the tab is added and calls onFragmentCreated for
 * each fragment it builds.
 */
package app.fragment.tab.pager.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;

/**
 * tab 要构建的信息，存了静态参数
 */
public class TabInfo<T extends Fragment> {
    public final PagerSlidingTabStrip.Tab tab;
    public final Class<T> fragmentClass;
    public final Bundle arguments;

    public TabInfo(PagerSlidingTabStrip.Tab tab, Class<T> fragmentClass, Bundle arguments) {
        this.tab = tab;
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public Class<T> getFragmentClass() {
        return fragmentClass;
    }

    public PagerSlidingTabStrip.Tab getTab() {
        return tab;
    }

    /**
     * Empty hook the adapter calls after creating this tab's fragment and before queueing it;
     * subclasses may override it.
     */
    public void onFragmentCreated(int index, T fragment) {
    }
}
