/*
 * Shows the current user's liked posts. HomeFeedPageSource loads the pages, HomeFeedCellFactory
 * draws them, and the empty-state view offers a button that opens the home screen on its hot tab.
 * A Stub event on the main thread reloads the whole list. A FeedError event patches the list in
 * place: it puts a copy of a newly liked feed at the top, or removes an unliked one from both the
 * adapter and the data source, so the two stay in step.
 */
package app.feed.home;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.home.HomeIntentParams;
import com.dalrario.kwik.module.impl.home.HomePageModuleBridge;
import com.dalrario.kwik.profile.R;

import app.card.base.ItemAdapter;
import app.page.state.EmptyStatePresenter;
import app.data.model.FeedError;
import app.data.model.Stub;
import app.feed.user.FeedUtils;
import app.proxy.ProxyRegistry;
import f.j.d.Z.profile.BaseFeedFragment;
import app.feed.home.data.HomeFeedPageSource;
import app.profile.empty.EmptyStateTips;
import app.ui.drawable.DrawableFactory;
import app.core.data.source.DataSource;
import app.core.util.CloneUtils;
import app.util.DensityUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFeedFragment extends BaseFeedFragment {

    public static HomeFeedFragment newInstance() {
        return new HomeFeedFragment();
    }

    @Override
    public ItemAdapter<Feed> createAdapter() {
        return new HomeFeedCellFactory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Stub stub) {
        refresh();
    }

    @Override
    public DataSource createPresenter() {
        return new HomeFeedPageSource();
    }

    @Override
    public EmptyStatePresenter createStateView() {
        // Captured by the button's lambda, so the tab is set once here and reused on each tap.
        HomeIntentParams homeIntentParams = new HomeIntentParams();
        homeIntentParams.tab = "hot";
        EmptyStateTips emptyView = new EmptyStateTips(this,
                DrawableFactory.createTintedDrawable(R.drawable.ic_placeholder_post, R.color.color_000000_alpha_12),
                getString(R.string.no_likes),
                getString(R.string.no_likes_des),
                getString(R.string.go_explore),
                () -> {
                    startActivity(ProxyRegistry.get(HomePageModuleBridge.class)
                            .buildHomeIntent(homeIntentParams));
                });
        emptyView.setTopPadding(DensityUtils.dpToPx(29.0F));
        return emptyView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedError feedErrorEvent) {
        Feed feed = feedErrorEvent.feed;
        if (feed == null) {
            return;
        }
        // A copy is inserted rather than the event's own object; contains and removeItem match it
        // through Feed's equals, not by identity.
        Feed cloneFeed = CloneUtils.copy(feed);
        List<Feed> items = getAdapter().getItems2();
        if (items == null) {
            return;
        }
        // A liked feed that is already in the list changes nothing here but still triggers the
        // refresh below.
        if (FeedUtils.isLiked(feedErrorEvent.feed) && !items.contains(cloneFeed)) {
            getAdapter().addItemAt(0, cloneFeed);
            getPresenter().add(0, cloneFeed);

        } else if (!FeedUtils.isLiked(feedErrorEvent.feed)){
            getAdapter().removeItem(cloneFeed);
            getPresenter().remove(cloneFeed);
        }
        getAdapter().notifyDataSetChanged();
        if (items.size() == 0) {
            getStateView().showEmpty();
        } else {
            getStateView().hideEmpty();
        }

    }

    @Override
    public int getPageId() {
        return 2147483645;
    }
}
