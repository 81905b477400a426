/*
 * Manages the empty, error, loading and load-more placeholders for a BaseRecyclerFragment's
 * recycler view as its EmptyStatePresenter. Each placeholder is built lazily by a final init
 * method, which calls an overridable create factory, styles the result and then calls an
 * on-created hook, so subclasses can swap layouts or decorate views. Mode 1 recolours the icons,
 * texts and spinners for a dark background. The empty, error and loading views are shown and
 * hidden over the list through EmptyViewHelper. The load-more view is added once as an adapter
 * footer, and is then toggled by changing its height and visibility.
 */
package app.sheet;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.R;
import com.dalrario.kwik.design.progressbar.DesignIndeterminateProgressBar;
import com.dalrario.retrofit.model.KwaiException;

import app.page.BaseRecyclerFragment;
import app.page.state.EmptyStatePresenter;
import app.page.empty.EmptyViewHelper;
import app.page.state.LoadStateHelper;
import app.ui.drawable.DrawableFactory;
import app.common.ErrorHandler;
import app.common.ResourceUtils;
import app.util.DensityUtils;
import app.util.ViewUtils;

public class PlaceholderManager implements EmptyStatePresenter {
    public final RecyclerView recyclerView;
    public final BaseRecyclerFragment host;
    public final int mode;
    public boolean errorTipsEnabled;
    public View emptyView;
    public LinearLayout emptyTipsRoot;
    public LinearLayout errorTipsRoot;
    public View loadingView;
    public View errorView;
    public View loadMoreView;

    public PlaceholderManager(BaseRecyclerFragment host) {
        // Mode 0 uses the default colours; only mode 1 changes them.
        this(host, 0);
    }

    public PlaceholderManager(BaseRecyclerFragment host, int mode) {
        this.host = host;
        // The recycler view is captured once here, so the host must already have created it when
        // this manager is built.
        recyclerView = host.getRecyclerView();
        this.mode = mode;
    }

    public View createEmptyView(ViewGroup container) {
        return ViewUtils.inflate(container, R.layout.tips_empty);
    }

    /**
     * Called when Empty view create finish.
     *
     * @param emptyView empty view
     */
    public void onEmptyViewCreated(View emptyView) {

    }

    @Override
    public void showEmpty() {
        // Hides the loading placeholders first, so a spinner and the empty view never show
        // together.
        hideLoading();
        initEmptyView();
        EmptyViewHelper.show(recyclerView, emptyView);
    }

    public final void initEmptyView() {
        // Returns early once built, so repeated showEmpty calls reuse the same view and its
        // styling.
        if (null != emptyView) {
            return;
        }
        emptyView = createEmptyView(recyclerView);
        Drawable background =
                DrawableFactory.createArcDrawableBasic(R.color.color_177fe2,
                        DensityUtils.dpToPx(4.0f));
        // The jump button gets a 4 dp rounded background in the 177fe2 colour, the same as the
        // retry button in the error view.
        emptyView.findViewById(R.id.jump_tv).setBackground(background);
        emptyTipsRoot = emptyView.findViewById(R.id.tips_root);
        // mode 1: light content on a dark background
        if (mode == 1) {
            ((ImageView) emptyTipsRoot.findViewById(R.id.icon))
                    .setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.tips_empty_nothing,
                            R.color.color_ffffff_alpha_24));
            ((TextView) emptyTipsRoot.findViewById(R.id.title)).setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff_alpha_72));
            ((TextView) emptyTipsRoot.findViewById(R.id.description)).setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff_alpha_38));
        } else {
            ((ImageView) emptyTipsRoot.findViewById(R.id.icon))
                    .setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.tips_empty_nothing,
                            R.color.color_000000_alpha_12));
        }
        // The hook runs last, so an override sees the view with its colours already applied.
        onEmptyViewCreated(emptyView);
    }

    @Override
    public void hideEmpty() {
        // Nothing to hide if the empty view was never built.
        if (emptyView == null) {
            return;
        }
        EmptyViewHelper.hide((View) recyclerView, emptyView);
    }

    @Override
    public void hideError() {
        if (errorView == null) {
            return;
        }
        EmptyViewHelper.hide((View) recyclerView, errorView);
    }

    public View createErrorView(ViewGroup container) {
        return ViewUtils.inflate(container, R.layout.tips_loading_failed);
    }


    /**
     * Called when Error view create finish.
     *
     * @param errorView error view
     */
    public void onErrorViewCreated(View errorView) {

    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        hideEmpty();
        hideError();
        // A pull-to-refresh load shows the full-screen loading view only when the host's refresh
        // is disabled; otherwise nothing is shown here. A non-refresh load uses the footer
        // instead.
        if (pullToRefresh) {
            if (!host.isRefreshEnabled()) {
                initLoadingView();
                EmptyViewHelper.show(recyclerView, loadingView);
            }
        } else {
            initLoadMoreView();
            // The footer's height is restored to wrap content, reversing the zero height that
            // hideLoading sets.
            loadMoreView.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
            loadMoreView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes load failures show the error view even when the list already has data.
     */
    public void enableErrorTips(boolean enabled) {
        this.errorTipsEnabled = enabled;
    }

    public View createLoadingView(ViewGroup container) {
        return ViewUtils.inflate(new FrameLayout(container.getContext()), R.layout.tips_loading);
    }

    /**
     * Called when Loading view create finish.
     *
     * @param loadingView loading view
     */
    public void onLoadingViewCreated(View loadingView) {

    }

    @Override
    public boolean isEmptyStateEnabled() {
        // Delegates the decision to LoadStateHelper, passing this manager.
        return LoadStateHelper.isEmptyStateEnabled(this);
    }

    @Override
    public void hideLoading() {
        if (null != loadingView) {
            EmptyViewHelper.hide((View) recyclerView, loadingView);
        }
        if (null != loadMoreView) {
            // The height is set to 0 as well as GONE, so the footer takes no space in the list.
            loadMoreView.getLayoutParams().height = 0;
            loadMoreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(boolean pullToRefresh, Throwable throwable) {
        // A KwaiException with error code 13 is ignored entirely, with no error view and no
        // handler call.
        if (throwable instanceof KwaiException &&
                ((KwaiException) throwable).mErrorCode == 13) {
            return;
        }
        hideEmpty();
        // Only a KwaiException supplies a message; other throwables give null, which leaves the
        // layout's description text unchanged.
        String message = throwable instanceof KwaiException
                ? ((KwaiException) throwable).mErrorMessage : null;
        // A failed refresh on an empty list always shows the error view; with data already
        // present, the error view appears only when errorTipsEnabled is set, and handleError is
        // called instead of handleLoginExpired.
        if (pullToRefresh && host.getAdapter().isEmpty()) {
            showErrorMessage(message);
            // Runs after showErrorMessage, so errorView has already been built when it is passed
            // in.
            ErrorHandler.handleLoginExpired(throwable, errorView);
        } else {
            if (errorTipsEnabled) {
                showErrorMessage(message);
            }
            ErrorHandler.handleError(throwable);
        }
    }

    public final void showErrorMessage(String message) {
        initErrorView();
        EmptyViewHelper.show(recyclerView, errorView);
        // An empty or null message leaves the description with whatever text it already had, since
        // the view is reused.
        if (!TextUtils.isEmpty(message)) {
            ((TextView) errorView.findViewById(R.id.description)).setText(message);
        }
    }

    @Override
    public void onReleased() {

    }

    public final void initErrorView() {
        // Built once; later errors reuse this view and its retry listener.
        if (null != errorView) {
            return;
        }
        errorView = createErrorView(recyclerView);
        Drawable background =
                DrawableFactory.createArcDrawableBasic(R.color.color_177fe2,
                        DensityUtils.dpToPx(4.0f));
        errorView.findViewById(R.id.retry_btn).setBackground(background);
        errorTipsRoot = errorView.findViewById(R.id.tips_root);
        if (mode == 1) {
            ((ImageView) errorTipsRoot.findViewById(R.id.icon))
                    .setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_placeholder_wifi_disconnected,
                            R.color.color_ffffff));
            ((TextView) errorTipsRoot.findViewById(R.id.title)).setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff_alpha_72));
            ((TextView) errorTipsRoot.findViewById(R.id.description)).setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff_alpha_38));
        } else {
            ((ImageView) errorTipsRoot.findViewById(R.id.icon))
                    .setImageDrawable(DrawableFactory.createTintedDrawable(R.drawable.ic_placeholder_wifi_disconnected,
                            R.color.color_000000_alpha_12));
        }
        // Retry asks the host to refresh, which goes through the host's normal loading and error
        // flow.
        errorTipsRoot.findViewById(R.id.retry_btn).setOnClickListener(v -> host.refresh());
        onErrorViewCreated(errorView);
    }


    public final void initLoadingView() {
        if (null != loadingView) {
            return;
        }
        // In mode 1, the small spinner is tinted 87% white when the layout has one; the null check
        // allows custom layouts without it.
        loadingView = createLoadingView(recyclerView);
        if (mode == 1) {
            DesignIndeterminateProgressBar progressBar = loadingView.findViewById(R.id.progress_small);
            if (progressBar != null) {
                progressBar.setIndeterminateColor(ResourceUtils.getColorValue(R.color.color_ffffff_alpha_87));
            }
        }
        onLoadingViewCreated(loadingView);
    }

    public View createLoadMoreView(ViewGroup recyclerView) {
        return ViewUtils.inflate(recyclerView, R.layout.loading_more_view);
    }


    /**
     * Called when LoadMore view create in RecyclerView's footer.
     *
     * @param loadMoreView load more view
     */
    public void onLoadMoreViewCreated(View loadMoreView) {

    }

    @Override
    public void onDataLoaded() {

    }

    public final void initLoadMoreView() {
        if (null != loadMoreView) {
            return;
        }
        // The footer starts hidden, and showLoading makes it visible.
        loadMoreView = createLoadMoreView(recyclerView);
        loadMoreView.setVisibility(View.GONE);
        if (mode == 1) {
            DesignIndeterminateProgressBar progressBar = loadMoreView.findViewById(R.id.progress_small);
            if (progressBar != null) {
                progressBar.setIndeterminateColor(ResourceUtils.getColorValue(R.color.color_ffffff_alpha_87));
            }
        }
        // Adding the footer only here, behind the early return, keeps it from being added to the
        // wrapper adapter more than once.
        host.getWrapperAdapter().addFooterView(loadMoreView);
        onLoadMoreViewCreated(loadMoreView);
    }

}
