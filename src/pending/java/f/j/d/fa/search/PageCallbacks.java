package f.j.d.fa.search;

import app.page.state.EmptyStatePresenter;
import app.page.state.LoadStateHelper;

/**
 * Every lifecycle hook passes this object to LoadStateHelper, so the behaviour lives there.
 * onPageCheck returns the helper's answer unchanged.
 */
public class PageCallbacks implements EmptyStatePresenter {

    public final SearchFragment fragment;

    public PageCallbacks(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStart() {
        LoadStateHelper.onPageStart(this);
    }

    @Override
    public void onPageVisible(boolean visible) {
        LoadStateHelper.onPageVisible(this, visible);
    }

    @Override
    public void onPageError(boolean start, Throwable throwable) {
        LoadStateHelper.onPageError(this, start, throwable);
    }

    @Override
    public void onPageResume() {
        LoadStateHelper.onPageResume(this);
    }

    @Override
    public void onPagePause() {
        LoadStateHelper.onPagePause(this);
    }

    @Override
    public void onPageStop() {
        LoadStateHelper.onPageStop(this);
    }

    @Override
    public void onPageDestroy() {
        LoadStateHelper.onPageDestroy(this);
    }

    @Override
    public boolean onPageCheck() {
        return LoadStateHelper.onPageCheck(this);
    }

    @Override
    public void onPageRefresh() {
        LoadStateHelper.onPageRefresh(this);
    }
}
