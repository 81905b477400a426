/*
 * Shows a two-tab pager, users then tags, under a search bar titled with the following string. It
 * also logs each page selection. onCreate registers SearchBarAttachCallback, which makes every
 * child fragment that implements SearchListener a listener of the bar. TabStateListener sets
 * searchActive around each tab selection, and PageChangeListener reads that flag to choose the
 * logged action. buildParams and the page listener both read "extra_follow_params" from the
 * arguments set by newInstance.
 */
package app.follow.profile;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.common.ResourceUtils;
import app.follow.log.FollowLogger;
import app.tab.PagerTabItem;
import app.follow.tag.TagListFragment;
import app.follow.user.FollowingListFragment;
import app.fragment.tab.pager.BaseFeedPresenter;
import app.fragment.tab.pager.adapter.TabInfo;
import app.wire.message.ParamsMessage;
import app.wire.message.RootMessage;

import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;
import com.dalrario.kwik.follow.R;
import com.dalrario.kwik.follow.widget.SearchActionBar;
import com.dalrario.kwik.module.impl.follow.FollowIntentParams;

import java.util.ArrayList;
import java.util.List;

public class FollowTabFragment extends BaseFeedPresenter {

    public RootMessage pageParams;
    public SearchActionBar searchBar;
    /**
     * True only between a tab's pre-select and post-select callbacks, and read by
     * PageChangeListener when it logs.
     */
    public boolean searchActive;

    @Override
    public RootMessage getOverlay() {
        if (pageParams == null) {
            pageParams = buildParams();
        }
        return pageParams;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Passing false limits the callback to direct children, that is, the pager's tab
        // fragments.
        this.getChildFragmentManager().registerFragmentLifecycleCallbacks(new SearchBarAttachCallback(this), false);
        // Built eagerly here as well, so getOverlay normally returns this instance.
        this.pageParams = buildParams();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_follow_tab;
    }

    @Override
    public List<TabInfo> createTabs() {
        List<TabInfo> tabs = new ArrayList<>();
        // Position 0 is the user tab, which is what PageChangeListener tests for.
        PagerTabItem userTab = createTab(R.string.user);
        // Both tabs receive the same getArguments() bundle that buildParams reads extra_follow_params from.
        tabs.add(new TabInfo(userTab, FollowingListFragment.class, getArguments()));
        PagerTabItem tagsTab = createTab(R.string.tags);
        tabs.add(new TabInfo(tagsTab, TagListFragment.class, getArguments()));
        return tabs;
    }


    public final RootMessage buildParams() {
        FollowIntentParams followParams = getArguments().getParcelable("extra_follow_params");
        ParamsMessage params = new ParamsMessage();
        params.source = followParams.source;
        RootMessage root = new RootMessage();
        root.params = params;
        return root;
    }


    public final PagerTabItem createTab(int titleResId) {
        // The tab's id is the string form of its title resource id, so each resource gives a
        // distinct id.
        PagerTabItem tabItem = new PagerTabItem(String.valueOf(titleResId), getString(titleResId));
        // Each tab gets its own TabStateListener, and all of them share this fragment's
        // searchActive flag.
        tabItem.setTabSelectListener(new TabStateListener(this));
        return tabItem;
    }


    @Override
    public void onFragmentShown() {
        super.onFragmentShown();
        notifyShown();
    }

    @Override
    public void onFragmentHidden() {
        super.onFragmentHidden();
        notifyHidden();
    }

    public static FollowTabFragment newInstance(FollowIntentParams params) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_follow_params", params);
        FollowTabFragment fragment = new FollowTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews((ViewGroup) view);
    }

    public final void setupViews(ViewGroup container) {
        // Assigned here in onViewCreated, before SearchBarAttachCallback first uses it for a child
        // created after the view exists.
        this.searchBar = container.findViewById(R.id.title_root);
        searchBar.setTitle(ResourceUtils.getFormattedString(R.string.following, new Object[0]));
        PagerSlidingTabStrip slidingTabStrip = container.findViewById(R.id.tabs);
        slidingTabStrip.setMode(1);
        addOnPageChangeListener(new PageChangeListener());
    }
 class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            FollowIntentParams params = getArguments().getParcelable("extra_follow_params");
            String source = params.source;
            // A selection made through a tab tap, inside the searchActive window, logs 1. Other
            // page changes, such as swipes, log 5.
            int pageAction = searchActive ? 1 : 5;
            FollowLogger.logFollowFrom(position == 0, source, pageAction);
        }
    }

    @Override
    public int getPageType() {
        return 1;
    }

    @Override
    public int getPageId() {
        return 155;
    }

    @Override
    public String getPageUrl() {
        return "ks://profile/following";
    }
}
