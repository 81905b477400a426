/*
 * Pager for a music tag page. Its tabs come from the music aggregate tab config, each tab opens a
 * MusicTagFragment, and the page presenter is a MusicTagRootPresenter.
 */
package app.tag.ui2;

import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams;
import com.dalrario.kwik.tag.R;

import app.bridge.AppConfigStore;
import app.feed.response.AppConfig.UgcSoundAggregateTab;
import app.tag.ui.BaseTagPresenter;
import app.tag.ui.marker.TagPageMarker;
import app.music.tag.ui.MusicTagRootPresenter;
import app.common.ResourceUtils;
import app.util.CollectionUtils;

import java.util.List;

public final class MusicTagPagerFragment extends BaseSortedTagFragment<MusicTagIntentParams> implements TagPageMarker {
    @Override
    public BaseTagPresenter createPresenter() {
        return new MusicTagRootPresenter();
    }

    @Override
    public List<UgcSoundAggregateTab> getSortOptions() {
        // Config tabs are renamed in place: sort type 1 gets the hot label and sort type 2 gets
        // the newest label, both upper-cased. Any other sort type keeps its config name.
        List<UgcSoundAggregateTab> tabs = AppConfigStore.getMusicAggregateTabs();
        if (!CollectionUtils.isEmpty(tabs)) {
            for (UgcSoundAggregateTab tab : tabs) {
                if (tab.mSortType == 1) {
                    tab.mName = ResourceUtils.getFormattedString(R.string.hot, new Object[0]).toUpperCase();
                } else if (tab.mSortType == 2) {
                    tab.mName = ResourceUtils.getFormattedString(R.string.newest, new Object[0]).toUpperCase();
                }
            }
        }

        // A null or empty config list is returned unchanged, so createTabs builds its default
        // tabs.
        return tabs;
    }

    @Override
    public Class<? extends BaseTagFragment> getContentFragmentClass() {
        return MusicTagFragment.class;
    }
}
