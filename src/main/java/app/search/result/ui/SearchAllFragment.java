/*
 * Hosts the combined search result list. It builds a SearchAllPresenter as its data source and a
 * SearchAllAdapter, and refreshData applies each new presenter list to the adapter through a
 * DiffUtil pass. While its view exists it listens on the default EventBus for FeedError events and
 * copies a video's liked flag into the matching row. Reported errors are posted onward as
 * SearchEvent. onRetry loads another hot-words page and hands it to ItemUpdateConsumer, which
 * replaces the hot-words row.
 */
package app.search.result.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.card.base.ItemAdapter;
import app.data.model.FeedError;
import app.network2.SchedulerPools;
import app.core.data.source.DataSource;
import app.core.recycler.diff.CommentListCallback;
import app.core.recycler.diff.CommentListRequest;
import f.j.d.fa.callback.PageCallback;
import f.j.d.fa.model.SearchEvent;
import app.search.result.SearchResultBaseFragment;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.search.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchAllFragment extends SearchResultBaseFragment<Object> implements PageCallback {

    /**
     * Static accessor so other classes in the package can check that the fragment is usable before
     * touching its adapter.
     */
    public static boolean isAvailable(SearchAllFragment fragment) {
        return fragment.isAvailable();
    }

    @Override
    public DataSource<?, Object> createPageList() {
        return new SearchAllPresenter();
    }

    @Override
    public ItemAdapter createAdapter() {
        return new SearchAllAdapter(this);
    }

    @Override
    public RecyclerView.ItemDecoration createDividerDecoration() {
        // With no decoration and no divider view, spacing between rows comes only from the divider
        // items the presenter inserts.
        return null;
    }

    @Override
    public View createDividerView() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getRecyclerView().setBackgroundResource(R.color.color_f5f5f5);
        // Paired with the unregister call in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each call requests the next hot-words page, because the presenter's page counter advances on
     * every request. Results are moved to the main scheduler before the consumers touch the
     * adapter, and the returned Disposable is not kept.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onRetry() {
        ((SearchAllPresenter) presenter).fetchNextPage()
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(new ItemUpdateConsumer(this), new ErrorConsumer(this));
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void refreshData(boolean silentUpdate) {
        // The diff compares the adapter's current list with the presenter's list, with move
        // detection enabled, and sends the structural changes through CommentListCallback. The
        // adapter then takes the presenter list, and every row is marked changed so that content
        // changes show as well.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new CommentListRequest(getAdapter().getItems2(), presenter.getItems()), true);
        CommentListCallback callback = new CommentListCallback(getAdapter(), recyclerView);
        diff.dispatchUpdatesTo(callback);
        callback.commit();
        getAdapter().setItems(presenter.getItems());
        getAdapter().notifyItemRangeChanged(0, presenter.getItems().size());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedError event) {
        if (event == null || event.feed == null) {
            return;
        }

        // Looks for the first video pair whose left or right feed has the event's photo id. The
        // side value records which half matched (1 left, 2 right) so that only that feed's liked
        // flag is copied. The left half is checked first.
        List items = getAdapter().getItems2();
        int index = -1;
        int side = -1;
        int length = items.size();
        for (int i = 0; i < length; ++i) {
            if (items.get(i) instanceof Pair) {
                Pair item = (Pair) items.get(i);
                if (item.first != null && TextUtils.equals(event.feed.mPhoto.mId, ((Feed) item.first).mPhoto.mId)) {
                    index = i;
                    side = 1;
                    break;
                } else if (item.second != null && TextUtils.equals(event.feed.mPhoto.mId, ((Feed) item.second).mPhoto.mId)) {
                    index = i;
                    side = 2;
                    break;
                }
            }
        }

        // When no row holds the photo, side stays -1 and nothing is updated.
        if (side == 1) {
            ((Feed) ((Pair) items.get(index)).first).mPhoto.mIsLiked = event.feed.mPhoto.mIsLiked;
            getAdapter().notifyItemChanged(index);
        } else if (side == 2) {
            ((Feed) ((Pair) items.get(index)).second).mPhoto.mIsLiked = event.feed.mPhoto.mIsLiked;
            getAdapter().notifyItemChanged(index);
        }
    }

    @Override
    public void onError(int resultType, String message) {
        // The error is forwarded with its result type and message so that other subscribers on the
        // default bus can react to it.
        EventBus.getDefault().post(new SearchEvent(resultType, message));
    }

    @Override
    public String getText() {
        return "combine";
    }

    public final boolean isAvailable() {
        // True only while the fragment is attached to an activity that is not finishing, and the
        // fragment is added and not detached.
        return getActivity() != null && !getActivity().isFinishing() && isAdded()
                && !isDetached();
    }
}
