/*
 * Base for three-column grid lists of Feed items. When the view is created it computes the grid
 * spacing, adds a blank header as tall as the title bar, hands the padding to the adapter as extra
 * 100, and attaches a listener that broadcasts the scroll state. It is registered on the default
 * EventBus from onCreate to onDestroy. In that span a Blank event empties both presenter and
 * adapter, and a FeedItem event at position 6 removes one feed and refreshes the empty state. An
 * extra refresh interceptor intercepts whenever no user is logged in.
 */
package f.j.d.Z.profile;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.page.BaseRecyclerFragment;
import app.page.controller.RefreshInterceptor;
import app.data.model.Blank;
import app.data.model.FeedItem;
import app.common.ResourceUtils;
import app.photo.cache.GridLayoutUtils;
import app.profile.empty.EmptyStateTips;
import app.util.CollectionUtils;
import app.util.DensityUtils;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.widget.NpaGridLayoutManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFeedFragment extends BaseRecyclerFragment<Feed> {
    /**
     * Second value from computeGridSizes; it is also stored in the adapter under key 100.
     */
    public int gridPadding;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spacing is 1dp in pixels. Index 0 of the result feeds the item decoration and index
        // 1 is kept as padding. The column count 3 must match the span count in
        // createLayoutManager.
        int[] infos = GridLayoutUtils.computeGridSizes(DensityUtils.dpToPx(1.0F), 3);
        GridLayoutUtils.addGridDecoration(this, infos[0], 3);
        gridPadding = infos[1];

        // An empty view whose minimum height is the title bar height, added as a header, pushes
        // the first grid row down by that height.
        View view1 = new View(getContext());
        view1.setMinimumHeight(ResourceUtils.getDimenPx(R.dimen.title_bar_height));
        getWrapperAdapter().addHeaderView(view1);
        getWrapperAdapter().attachRecyclerView(getRecyclerView());
        getAdapter().putExtra(100, Integer.valueOf(gridPadding));
        getRecyclerView().addOnScrollListener(new FeedScrollListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it has already happened.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public List<RefreshInterceptor> createControllers(Bundle savedInstanceState) {
        List<RefreshInterceptor> controllers = super.createControllers(savedInstanceState);
        controllers.add(new VisibilityFilter());
        return controllers;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Blank event) {
        // Presenter data and adapter items are both cleared so that neither keeps feeds the other
        // no longer has.
        getPresenter().clear();
        getAdapter().clearItems();
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new NpaGridLayoutManager(getActivity(), 3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public EmptyStateTips getStateView() {
        // Assumes the state view is an EmptyStateTips; any other type throws ClassCastException
        // here.
        return (EmptyStateTips) super.getStateView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedItem event) {
        // Events at any other position are ignored.
        if (event.position == 6) {
            List<Feed> feeds = getAdapter().getItems2();
            if (!CollectionUtils.isEmpty(feeds)) {
                feeds.remove(event.feed);
                getAdapter().notifyDataSetChanged();
                // While the state view shows a failure, it is left as it is; otherwise it shows
                // the empty tip only if removal left the adapter empty.
                if (!getStateView().isFailed()) {
                    if (getAdapter().isEmpty()) {
                        getStateView().showEmpty();
                    } else {
                        getStateView().hideEmpty();
                    }
                }
            }

            // Runs even when the adapter list was empty, so the presenter drops the feed either
            // way.
            getPresenter().remove(event.feed);
        }

    }

    /**
     * The position argument is ignored: intercept returns true for any position while the user is
     * logged out.
     */
    class VisibilityFilter implements RefreshInterceptor {
        public VisibilityFilter() {
        }

        @Override
        public boolean intercept(int position) {
            return !Me.getInstance().isLoggedIn();
        }
    }
}
