/*
 * Refreshes one row of an ItemAdapter when an item reports an update, by finding that item's
 * position in the adapter's list.
 */
package app.home.feed;

import app.card.base.ItemAdapter;
import app.card.listener.ItemUpdateListener;

import java.util.List;

public class AdapterItemUpdater<T> implements ItemUpdateListener<T> {
    public ItemAdapter adapter;

    public AdapterItemUpdater(ItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemUpdated(T item) {
        if (adapter == null) {
            return;
        }

        // indexOf matches by equals, so an item that is not in the list gives -1 and no row is
        // refreshed.
        List items = adapter.getItems2();
        int index = items.indexOf(item);
        if (index != -1) {
            adapter.notifyItemChanged(index);
        }
    }
}
