package app.feed.toggle;

import app.page.BaseRecyclerFragment;
import app.sheet.PlaceholderManager;

public class ToggleBinder extends PlaceholderManager {
    public ToggleBinder(BaseRecyclerFragment fragment) {
        super(fragment);
    }

    /**
     * isEmpty is ignored, so the loading view and the load-more view are both built on every
     * toggle.
     */
    @Override
    public void showLoading(boolean isEmpty) {
        initLoadingView();
        initLoadMoreView();
    }
}
