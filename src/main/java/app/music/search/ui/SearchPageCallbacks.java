package app.music.search.ui;

import app.page.state.EmptyStatePresenter;
import app.page.state.LoadStateHelper;

/**
 * Empty, loading, error and no-more state view for SearchPageFragment. Each method delegates to
 * the matching LoadStateHelper call and passes this object. isShowingTips returns the helper's
 * answer.
 */
public class SearchPageCallbacks implements EmptyStatePresenter {
    public final SearchPageFragment owner;

    public SearchPageCallbacks(SearchPageFragment fragment) {
        owner = fragment;
    }

    @Override
    public void hideLoading() {
        LoadStateHelper.hideLoading(this);
    }

    @Override
    public void showLoading(boolean empty) {
        LoadStateHelper.showLoading(this, empty);
    }

    @Override
    public void showError(boolean isEmpty, Throwable error) {
        LoadStateHelper.showError(this, isEmpty, error);
    }

    @Override
    public void hideError() {
        LoadStateHelper.hideError(this);
    }

    @Override
    public void showEmpty() {
        LoadStateHelper.showEmpty(this);
    }

    @Override
    public void hideEmpty() {
        LoadStateHelper.hideEmpty(this);
    }

    @Override
    public void showNoMore() {
        LoadStateHelper.showNoMore(this);
    }

    @Override
    public boolean isShowingTips() {
        return LoadStateHelper.isShowingTips(this);
    }

    @Override
    public void hideNoMore() {
        LoadStateHelper.hideNoMore(this);
    }
}
