/*
 * Hosts the search result tabs in a view pager and relays the current query to the visible tab.
 * The "all" tab comes first, then one tab for each known type name from SearchUtil.getSearchTypes.
 * onClick stores the query and passes it to the current fragment through EventCallback.onEvent2.
 * onPageSelected calls onClick again so the newly shown tab gets the query, and a fragment created
 * while current gets it in onFragmentCreated. The fragment registers with EventBus in
 * onViewCreated and unregisters in onDestroyView; a SearchWord event selects a tab by its keyword.
 */
package app.search.result;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;
import com.dalrario.kwik.search.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.fragment.tab.pager.BaseFeedPresenter;
import app.fragment.tab.pager.adapter.TabInfo;
import app.common.ResourceUtils;
import f.j.d.fa.callback.ClickCallback;
import f.j.d.fa.callback.EventCallback;
import f.j.d.fa.model.SearchWord;
import f.j.d.fa.search2.SearchLogger;
import app.search.result.ui.SearchAllFragment;
import app.search.music.MusicSearchFragment;
import app.search.tag.TagSearchFragment;
import f.j.d.fa.h.usersearch.UserSearchPage;
import app.search.video.VideoFragment;
import f.j.d.fa.search3.SearchUtil;
import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchTabsFragment extends BaseFeedPresenter implements ClickCallback, ViewPager.OnPageChangeListener {

    public String keyword;
    public String source;
    public int searchType;
    public String sessionId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public List<TabInfo> createTabs() {
        List<TabInfo> list = new ArrayList<>();
        // Each tab's id is the entry name of its title string resource, which createTab pairs with
        // the formatted title.
        list.add(new SearchTabItem(createTab(R.string.all), SearchAllFragment.class, null));
        addTabs(list, SearchUtil.getSearchTypes());
        return list;
    }

    public void restoreSelectedTab() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The requested tab is selected and then removed from the arguments, so later calls do
            // nothing until a new id is set.
            String tab = bundle.getString("select_tab_id");
            if (!TextUtils.isEmpty(tab)) {
                selectTab(tab);
                bundle.remove("select_tab_id");
            }
        }
    }

    public final PagerSlidingTabStrip.Tab createTab(int nameId) {
        return new PagerSlidingTabStrip.Tab(getResources().getResourceEntryName(nameId), ResourceUtils.getFormattedString(nameId));
    }

    private final class SearchTabItem extends TabInfo {

        public SearchTabItem(PagerSlidingTabStrip.Tab tab_, Class fragment_, Bundle args_) {
            super(tab_, fragment_, args_);
        }

        @Override
        public void onFragmentCreated(int position, Fragment value) {
            super.onFragmentCreated(position, value);
            // Only the current tab gets the query when it is created, and only if a keyword is
            // stored; fragments created offscreen get it later through onPageSelected.
            if (getCurrentItem() == position
                    && !TextUtils.isEmpty(keyword)) {
                if (value instanceof EventCallback) {
                    ((EventCallback) value).onEvent2(keyword, source, searchType, sessionId);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchWord selected) {
        if (selected == null) {
            return;
        }
        // The event's keyword is used as a tab id, not as a query. A null event or an empty
        // keyword is ignored.
        String keyword = selected.keyword;
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        selectTab(keyword);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabStrip.setMode(0);
        addOnPageChangeListener(this);
        // With the "all" tab and each of the four type names at most once, there are up to five
        // tabs. A limit of 4 keeps every created tab alive from any position.
        viewPager.setOffscreenPageLimit(4);
        restoreSelectedTab();
        tabStrip.setGravity(Gravity.CENTER);
        tabStrip.setTabSpaceMargin(DensityUtils.dpToPx(10.0F));
        EventBus.getDefault().register(this);
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        if (!visible) {
            // A select_tab_id still pending in the arguments is also applied when the fragment
            // becomes hidden.
            restoreSelectedTab();
        }
    }

    @Override
    public void onClick(final String keyword, String source, int type, String session) {
        this.sessionId = session;
        this.keyword = keyword;
        this.searchType = type;
        this.source = source;
        // Only the current fragment is told; the others get the stored query when they are
        // selected.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof EventCallback) {
            ((EventCallback) fragment).onEvent2(keyword, source, type, session);
        }
    }

    public final void addTabs(List<TabInfo> list, List<String> tabs) {
        for (String tab : tabs) {
            if (TextUtils.isEmpty(tab)) {
                continue;
            }
            // Unknown type names fall through the switch and add no tab, and empty names are
            // skipped before it. Example: ["photo", "", "live"] adds only the video tab.
            switch (tab) {
                case "user":
                    list.add(new SearchTabItem(createTab(R.string.user), UserSearchPage.class, null));
                    break;
                case "music":
                    list.add(new SearchTabItem(createTab(R.string.music), MusicSearchFragment.class, null));
                    break;
                case "tag":
                    list.add(new SearchTabItem(createTab(R.string.hash_tag), TagSearchFragment.class, null));
                    break;
                case "photo":
                    list.add(new SearchTabItem(createTab(R.string.video), VideoFragment.class, null));
                    break;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The stored query is sent again, even if no keyword was ever set, so the newly selected
        // tab loads it; the log then records the new position.
        onClick(keyword, source, searchType, sessionId);
        SearchLogger.sendTabReset(position);
    }
}
