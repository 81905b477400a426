/*
 * Hot-tag feed page for the hot tab with the same login-based flags and slow-load refresh rule as
 * HotFeedListFragment, but it leaves its presenter to the base class.
 */
package home.hot;

import com.dalrario.kwik.model.Me;

import app.bridge.AppPreferences;
import home.hot.event.HotFeedRefreshEvent;
import feed.hottag.HotTagFeedFragment;

import org.greenrobot.eventbus.EventBus;

public class HotFeedPageFragment extends HotTagFeedFragment {

    public long lastResumeTime;

    @Override
    public int getUiFlags() {
        return Me.getInstance().isLoggedIn() ? 3 :
                1;
    }

    @Override
    public int getContentLayoutId() {
        return 8;
    }

    @Override
    public void onLoading(boolean loadMore, boolean isUpdate) {
        super.onLoading(loadMore, isUpdate);
        lastResumeTime = System.currentTimeMillis();
    }

    @Override
    public void onLoaded(boolean fromCache, boolean isEmpty) {
        // More than 3500 ms since the last onLoading, or no onLoading since creation, sets the
        // auto-play preference and posts HotFeedRefreshEvent.
        if (System.currentTimeMillis() - lastResumeTime > 3500) {
            AppPreferences.setHasInstallAutoPlayFeed(true);
            EventBus.getDefault().post(new HotFeedRefreshEvent());
        }
        super.onLoaded(fromCache, isEmpty);
    }

    @Override
    public String getPageKey() {
        return "home_hot";
    }
}
