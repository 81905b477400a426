/*
 * Supplies the page's loading, error, empty and no-more states by handing each EmptyStatePresenter
 * call to the matching static LoadStateHelper method, with this object as the target.
 * SearchFragment.createStateView creates one for each fragment, and isShowingTips returns whatever
 * LoadStateHelper reports for it.
 */
package f.j.d.fa.search;

import app.page.state.EmptyStatePresenter;
import app.page.state.LoadStateHelper;

public class PageCallbacks implements EmptyStatePresenter {

    public final SearchFragment fragment;

    public PageCallbacks(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void hideLoading() {
        LoadStateHelper.hideLoading(this);
    }

    @Override
    public void showLoading(boolean visible) {
        LoadStateHelper.showLoading(this, visible);
    }

    @Override
    public void showError(boolean start, Throwable throwable) {
        LoadStateHelper.showError(this, start, throwable);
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
