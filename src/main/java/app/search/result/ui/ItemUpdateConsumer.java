/*
 * Takes a fresh hot-words page delivered on the main thread after SearchAllFragment.onRetry and
 * puts it in place of the first HotWordResponse row in the adapter, then redraws only that row.
 */
package app.search.result.ui;

import app.feed.response.HotWordResponse;
import app.util.CollectionUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ItemUpdateConsumer implements Consumer<HotWordResponse> {
    public final SearchAllFragment fragment;

    public ItemUpdateConsumer(SearchAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(HotWordResponse data) {
        // Returns early when the fragment is detached or finishing, or when the reply has no
        // words, so an empty reply never blanks the existing row.
        if (!SearchAllFragment.isAvailable(fragment) || CollectionUtils.isEmpty(data.getItems())) {
            return;
        }

        List<Object> items = fragment.getAdapter().getItems2();
        int index = -1;
        int length = items.size();
        for (int i = 0; i < length; ++i) {
            if (items.get(i) instanceof HotWordResponse) {
                index = i;
                break;
            }
        }

        // The presenter adds a hot-words row only in the empty-result layout, so otherwise nothing
        // is replaced.
        if (index == -1) {
            return;
        }
        items.set(index, data);
        fragment.getAdapter().notifyItemChanged(index);
    }
}
