/*
 * Challenge tab list that pairs a tag data source with ChallengeAdapter; which source it uses
 * depends on whether ads are enabled.
 */
package f.j.d.fa.g.ad.page;

import app.card.base.ItemAdapter;
import app.feature.config.FeatureFlags;
import app.feed.model.FeedTagGroup;
import app.page.BaseRecyclerFragment;
import app.core.data.source.DataSource;

/** Challenge list fragment */
public class ChallengeListFragment extends BaseRecyclerFragment<FeedTagGroup> {

    @Override
    public DataSource<?, FeedTagGroup> createPresenter() {
        // With ads on, NativeAdPageList gets the placement string and count as shown. Otherwise
        // TagSearchLoader pages recommended tags by cursor.
        if (FeatureFlags.isAdOpen()) {
            return new NativeAdPageList("vs_search_banner_native2", 8);
        } else {
            return new TagSearchLoader();
        }
    }

    @Override
    public ItemAdapter<FeedTagGroup> createAdapter() {
        return new ChallengeAdapter();
    }

    @Override
    public int getUiFlags() {
        return 8;
    }

    @Override
    public int getWindowFlags() {
        return 32009;
    }
}
