/*
 * Hot-tag photo list for the hot page that picks its flags by login state and raises a refresh
 * event after a slow load.
 */
package home.hot;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;

import app.bridge.AppPreferences;
import app.feed.home2.ChannelFeedPageList;
import home.hot.event.HotFeedRefreshEvent;
import feed.hottag.HotTagPhotoFragment;
import app.core.data.source.DataSource;

import org.greenrobot.eventbus.EventBus;

/**
 * 热门 - 列表
 */

public class HotFeedListFragment extends HotTagPhotoFragment {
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
    public DataSource<?, Feed> createPresenter() {
        // Needs fragment arguments carrying tag_id; the page list receives the same flags the
        // fragment reports.
        return new ChannelFeedPageList(getUiFlags(), getArguments().getInt("tag_id"));
    }

    @Override
    public void onLoading(boolean loadMore, boolean isUpdate) {
        super.onLoading(loadMore, isUpdate);
        lastResumeTime = System.currentTimeMillis();
    }

    @Override
    public void onLoaded(boolean fromCache, boolean isEmpty) {
        // A load taking over 3500 ms, such as onLoading at 1000 and onLoaded at 5000, sets the
        // auto-play preference and posts HotFeedRefreshEvent. With no prior onLoading the stamp is
        // 0, so it always fires.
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
