/*
 * Works out how far a horizontally laid out list has been seen and hands each newly seen item to
 * the binder once. loadPage takes the last visible adapter position. It clamps that position to
 * the item count, or steps back one item when the last child is less than half shown. It then
 * reports the items after the stored position up to that point and advances the position. The
 * layout manager must be a LinearLayoutManager.
 */
package app.cache.list;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.card.base.ItemAdapter;
import app.paging.AdapterUnwrapper;
import app.paging.PagedListLoader;

import java.util.ArrayList;
import java.util.List;

public class ScrollPageListener<T> extends PagedListLoader<T> {

    @Override
    public void loadPage(RecyclerView recyclerView) {
        LinearLayoutManager lm = ((LinearLayoutManager) recyclerView.getLayoutManager());
        if (lm == null) return;

        int realCount = lm.getChildCount();
        if (realCount == 0) return;
        int count = realCount;

        int newPosition = lm.findLastVisibleItemPosition();
        if (newPosition < 0) return;

        ItemAdapter adapter = AdapterUnwrapper.unwrapAdapter(recyclerView.getAdapter());
        if (adapter == null) return;

        List items = adapter.getItems2();
        if (newPosition >= adapter.getItemCount()) {
            newPosition = (adapter.getItemCount()) - 1;
        } else {
            Object visibleItem = adapter.getItem(newPosition);
            View lastChild = recyclerView.getChildAt(--count);
            int bottomLeft = recyclerView.getMeasuredWidth();
            int eighty = lastChild.getMeasuredWidth() / 2;
            int lw = lastChild.getLeft();
            // The last visible item counts only if the list width minus the last child's left
            // position exceeds half that child's width. Example: list 1080, child left 680, width
            // 400: 400 > 200, so it counts.
            if (((bottomLeft - lw) > eighty)) {
                newPosition = (items.indexOf(visibleItem));
            } else {
                newPosition = (items.indexOf(visibleItem)) - 1;
            }
        }

        // Example: with stored position 3 and newPosition 6, items 4, 5 and 6 are passed with
        // start 4, then position becomes 6, so scrolling back never reports them again. With no
        // binder set, the position is not advanced.
        if (binder != null && position < newPosition) {
            List<T> loadedItems = new ArrayList<>();

            for (int i = position + 1; i <= newPosition; i++) {
                loadedItems.add((T) items.get(i));
            }

            binder.onItemsLoaded(loadedItems, position + 1, scrollIdle);
            position = newPosition;
        }
    }
}
