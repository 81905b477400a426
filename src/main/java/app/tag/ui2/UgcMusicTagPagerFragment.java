/*
 * Pager for a user-made sound tag page. Its tabs come from the UGC sound aggregate tab config,
 * each tab opens a UgcMusicTagFragment, and the page presenter is a TagPresenterGroup.
 */
package app.tag.ui2;

import com.dalrario.kwik.tag.R;

import app.bridge.AppConfigStore;
import app.feed.response.AppConfig.UgcSoundAggregateTab;
import app.tag.ui.BaseTagPresenter;
import app.tag.ui.marker.TagPageMarker;
import app.music.tag.ui.TagPresenterGroup;
import app.common.ResourceUtils;
import app.util.CollectionUtils;

import java.util.List;

public final class UgcMusicTagPagerFragment extends BaseSortedTagFragment implements TagPageMarker {
    @Override
    public BaseTagPresenter createPresenter() {
        return new TagPresenterGroup();
    }

    @Override
    public List<UgcSoundAggregateTab> getSortOptions() {
        // Same in-place renaming as the music pager: sort types 1 and 2 get the upper-cased hot
        // and newest labels.
        List<UgcSoundAggregateTab> tabs = AppConfigStore.getUgcSoundAggregateTabs();
        if (!CollectionUtils.isEmpty(tabs)) {
            for (UgcSoundAggregateTab tab : tabs) {
                if (tab.mSortType == 1) {
                    tab.mName = ResourceUtils.getFormattedString(R.string.hot, new Object[0]).toUpperCase();
                } else if (tab.mSortType == 2) {
                    tab.mName = ResourceUtils.getFormattedString(R.string.newest, new Object[0]).toUpperCase();
                }
            }
        }

        // A null or empty list passes through, and createTabs then falls back to its defaults.
        return tabs;
    }

    @Override
    public Class<? extends BaseTagFragment> getContentFragmentClass() {
        return UgcMusicTagFragment.class;
    }
}
