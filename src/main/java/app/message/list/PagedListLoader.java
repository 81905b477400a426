package app.message.list;

import app.feed.paging.Pageable;
import app.net.paging.PagedResponseHandler;

import java.util.List;

/**
 * A call made while a refresh is in flight is ignored; otherwise a page is always fetched, whether
 * or not more pages remain.
 */
public abstract class PagedListLoader<K extends Pageable<V>, V> extends PagedResponseHandler<K, V> {
    @Override
    public void refresh() {
        if (isLoading()) return;
        // The first load, with no page yet, is the first page (the list then shows its newest);
        // later ones page on to older messages.
        load(!hasMore() || getLatestPage() == null);
    }

    @Override
    public void applyItems(K k, List<V> resultItems) {
        List<V> items = k.getItems();
        if (items == null) return;

        // The whole page goes in front of the existing items, in page order, with no duplicate
        // check.
        if (allowDuplicates()) {
            resultItems.addAll(0, items);
            return;
        }

        // 增量追加，需要注意 List.contains 依赖于 Object#equals 方法，
        // 如果比较的特征信息非常少，可能会出现相似的两个Item被认定为相等，导致新的Item无法追加。
        int skipSize = 0;
        // New items go to the front, keeping page order. With result [C, D] and page [A, C, B],
        // the list becomes [A, B, C, D].
        for (int i = 0; i < items.size(); i++) {
            if (!resultItems.contains(items.get(i))) {
                resultItems.add(i - skipSize, items.get(i));
            } else {
                skipSize += 1;
            }
        }
    }
}
