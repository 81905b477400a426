/*
 * Clears prefetched data from the home feed page lists when a FlagHolder event arrives with its
 * flag set. The callback registers with the event bus on create and unregisters on destroy. On
 * destroy it also clears every stored page state, which is where the page lists are found.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core.data.source.DataSource;
import app.activity.callback.ActivityCallbacks;
import app.data.model.FlagHolder;
import app.feed.home2.HomeFeedPrefetchPageList;
import app.pagestate.PageStates;

public final class PageListRefreshCallback extends ActivityCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);

        // The isRegistered checks on both sides keep a repeated create or destroy from registering
        // twice or unregistering an unknown subscriber, either of which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Runs after unregistering, so no event can walk the states while they are being cleared.
        PageStates.clearStates();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlagHolder flagHolder) {
        if (!flagHolder.flag) {
            // A false flag is ignored; only a true flag triggers the clear.
            return;
        }
        for (Map.Entry<String, Map<String, Object>> entry: PageStates.getAllStates()) {
            // States without a "pageList" entry give null, and instanceof is false for null, so
            // those states are skipped without error.
            DataSource<?, ?> ds = (DataSource<?, ?>) entry.getValue().get("pageList");
            // Other DataSource types are left as they are; only this prefetching list has its
            // prefetched pages cleared.
            if (ds instanceof HomeFeedPrefetchPageList) {
                ((HomeFeedPrefetchPageList) ds).clearPrefetch();
            }
        }
    }
}
