/*
 * Removes the event's value from the adapter's list, found by equals, and tells the RecyclerView
 * which row went. When the list becomes empty, or only a single FriendInfo remains, it posts a
 * Sentinel on the default bus. If the value is not in the list, nothing happens.
 */
package app.cache.list;

import app.cache.entry.EventHolder;
import app.data.model.Sentinel;
import app.feed.model.FriendInfo;

import org.greenrobot.eventbus.EventBus;

public class RemoveItemTask implements Runnable {
    public final RecommendAdapter adapter;
    public final EventHolder entry;

    public RemoveItemTask(RecommendAdapter adapter, EventHolder entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void run() {
        int pos = adapter.getItems2().indexOf(entry.value);
        if (pos >= 0) {
            adapter.getItems2().remove(pos);
            adapter.notifyItemRemoved(pos);
            if (adapter.getItems2().size() == 0 || (adapter.getItems2().size() == 1 &&
                    adapter.getItems2().get(0) instanceof FriendInfo)) {
                EventBus.getDefault().post(new Sentinel());
            }
        }
    }
}
