/*
 * Runs an optional load step, then replaces a fragment's adapter items with the presenter's items
 * and animates the change with a DiffUtil result computed between the old and new lists.
 */
package app.list.preload;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.core.data.source.DataSource;
import app.page.BaseRecyclerFragment;
import app.card.base.ItemAdapter;
import app.core.recycler.diff.CommentListCallback;
import app.core.recycler.diff.CommentListRequest;

public final class ListPreloader {

    public static void loadList(BaseRecyclerFragment fragment, Runnable loadRunnable) {
        ItemAdapter adapter = fragment.getAdapter();
        DataSource presenter = fragment.getPresenter();
        RecyclerView recyclerView = fragment.getRecyclerView();

        if (loadRunnable != null) {
            loadRunnable.run();
        }

        // The diff must be computed before setItems replaces the adapter's list, because it
        // compares the adapter's current items with the presenter's; true turns on move detection.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(
                new CommentListRequest(adapter.getItems2(), presenter.getItems()), true);
        CommentListCallback callback = new CommentListCallback(adapter, recyclerView);
        adapter.setItems(presenter.getItems());
        // Updates are dispatched after setItems so the callback's notifications match the new
        // list, and commit then runs once at the end.
        result.dispatchUpdatesTo(callback);
        callback.commit();
    }
}
