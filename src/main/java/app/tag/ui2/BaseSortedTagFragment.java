/*
 * Builds the sort tabs of a tag pager. Subclasses supply the sort options and the content fragment
 * class. createTabs turns each option into one tab, and each tab's fragment gets a copy of this
 * fragment's arguments plus a sort_type int. When the options are empty, two default tabs are
 * used: hot with sort type 1 and newest with sort type 2.
 */
package app.tag.ui2;

import android.os.Bundle;

import com.dalrario.kwik.tag.R;

import app.feed.response.AppConfig.UgcSoundAggregateTab;
import app.tag.ui.TagFragmentFactory;
import app.common.ResourceUtils;
import app.fragment.tab.pager.adapter.TabInfo;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSortedTagFragment<T> extends app.tag.ui.BaseTagFragment<T> {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_music_tag;
    }

    @Override
    public List<TabInfo> createTabs() {
        List<UgcSoundAggregateTab> sortTabs = this.getSortOptions();
        List<TabInfo> tabs = new ArrayList<>();
        // A null or empty list from getSortOptions falls back to the defaults. The default labels
        // are used as formatted, unlike the upper-cased labels the pager subclasses set.
        if (CollectionUtils.isEmpty(sortTabs)) {
            sortTabs = new ArrayList<>();
            UgcSoundAggregateTab hotTab = new UgcSoundAggregateTab();
            hotTab.mName = ResourceUtils.getFormattedString(R.string.hot, new Object[0]);
            hotTab.mSortType = 1;
            sortTabs.add(hotTab);
            UgcSoundAggregateTab newestTab = new UgcSoundAggregateTab();
            newestTab.mName = ResourceUtils.getFormattedString(R.string.newest, new Object[0]);
            newestTab.mSortType = 2;
            sortTabs.add(newestTab);
        }

        for (UgcSoundAggregateTab item : sortTabs) {
            // Copying the arguments keeps entries such as tag_intent_params, which
            // BaseTagFragment.onCreate requires, while each tab gets its own sort_type.
            Bundle bundle = new Bundle(this.getArguments());
            bundle.putInt("sort_type", item.mSortType);
            tabs.add(new TagFragmentFactory(createTab(item.mName, item.mName), this.getContentFragmentClass(), bundle));
        }

        return tabs;
    }

    /**
     * May return null or an empty list; createTabs then builds the hot and newest defaults.
     */
    public abstract List<UgcSoundAggregateTab> getSortOptions();

    public abstract Class<? extends BaseTagFragment> getContentFragmentClass();
}
