/*
 * Recycler fragment listing recommended star users: it chooses its data source by a feature flag,
 * builds a StarUserAdapter for the rows and adds StarItemDecoration once its view exists. The
 * spacing constants are converted from dp to pixels once, when the class loads, and the decoration
 * reads them directly.
 */
package app.feed.ads.user;

import android.os.Bundle;
import android.view.View;

import com.dalrario.kwik.model.NewRecommendUser;

import app.page.BaseRecyclerFragment;
import app.card.base.ItemAdapter;
import app.feature.config.FeatureFlags;
import app.pagelist.PageList;
import app.util.DensityUtils;

public class StarUserFragment extends BaseRecyclerFragment<NewRecommendUser> {
    public static final int VERTICAL_SPACING = DensityUtils.dpToPx(12.0f);
    public static final int HORIZONTAL_SPACING = DensityUtils.dpToPx(14.0f);

    @Override
    public ItemAdapter<NewRecommendUser> createAdapter() {
        return new StarUserAdapter();
    }

    @Override
    public PageList<?, NewRecommendUser> createPresenter() {
        if (FeatureFlags.isAdOpen()) {
            // With ads enabled, rows come from RecommendUserAdLoader; otherwise StarUserPageList
            // fetches plain recommended users page by page.
            return new RecommendUserAdLoader("vs_search_banner_native2", 9);
        }

        return new StarUserPageList();
    }

    @Override
    public int getUiFlags() {
        return 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, adding one decoration instance each time the view is
        // created.
        getRecyclerView().addItemDecoration(new StarItemDecoration(this));
    }
}
