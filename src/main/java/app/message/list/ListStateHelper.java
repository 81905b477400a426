/*
 * Keeps loading, empty and error panels out of sight: loading requests hide panels, and the empty
 * and error views are made GONE as soon as they are created.
 */
package app.message.list;

import android.view.View;

import app.page.BaseRecyclerFragment;
import app.sheet.PlaceholderManager;

public class ListStateHelper extends PlaceholderManager {

    public ListStateHelper(BaseRecyclerFragment fragment) {
        super(fragment);
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        // 这里覆盖原有的逻辑使面板永不显示
        hideError();
        // Both panels are hidden whatever the value of pullToRefresh.
        hideLoading();
    }

    @Override
    public void onEmptyViewCreated(View emptyView) {
        super.onEmptyViewCreated(emptyView);
        // Hidden only after the base class has finished its own setup of the view.
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onErrorViewCreated(View errorView) {
        super.onErrorViewCreated(errorView);
        errorView.setVisibility(View.GONE);
    }

}
