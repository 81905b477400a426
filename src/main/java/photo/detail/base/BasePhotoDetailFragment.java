/*
 * Base for detail pager fragments: onCreate resolves PhotoPageParams from the holder key, and the
 * layout manager and view setup are chosen from them. On view creation the adapter is filled from
 * whatever items the presenter already holds and the pager scrolls to the selected index. Page
 * changes bind the subclass's detail presenter to the new item with its page state and log a
 * DETAIL analytics event; over-scrolling past either end shows a tip. Subclasses provide the
 * detail presenter and page state, and both the delegate page list and the detail presenter are
 * destroyed with the view.
 */
package photo.detail.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.PreloadLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.detail.widget.PageRecyclerView;
import com.dalrario.kwik.detail.widget.SingleLayoutManager;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.util.ToastUtil;
import com.tencent.bugly.crashreport.BuglyLog;

import app.player.page.PhotoPageParams;
import app.detail.feed.DetailDelegatePageList;
import app.detail.feed.FeedLogParams;
import app.photodetail.presenters.PhotoDetailState;
import app.presenter.BasePresenter;
import app.page.BaseRecyclerFragment;
import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;

import java.util.List;

public abstract class BasePhotoDetailFragment extends BaseRecyclerFragment<DetailFeed> implements PageRecyclerView.PageChangeListener, PreloadLayoutManager.OverScrollListener {

    /**
     * Null until onCreate; createLayoutManager, onViewCreated and most helpers read it and rely on
     * onCreate having run first.
     */
    public PhotoPageParams photoParams;
    /**
     * True only when items existed at view creation; onLoaded then skips its deferred first-page
     * dispatch. Nothing here resets it.
     */
    public boolean dataLoaded;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((PageRecyclerView) recyclerView).addOnPageChangeListener(this);
        recyclerView.setItemAnimator(null);
        List<DetailFeed> items = getPresenter().getItems();
        if (!items.isEmpty()) {
            dataLoaded = true;
            getAdapter().addItems(items);
        }
        //dataLoaded会记录已经存在数据
        //如果存在，就直接把数据加载在getAdapter里
        recyclerView.scrollToPosition(photoParams.selectedIndex);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof PreloadLayoutManager) {
            ((PreloadLayoutManager) layoutManager).setOverScrollListener(this);
        }
        ((PageRecyclerView) recyclerView).addOnPageChangeListener((pageView, position, oldPosition) -> {
            // The initial dispatch (0, -1) counts as a change, so it also logs an event.
            if (oldPosition != position) {
                postDetailEvent();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key makes getInt return 0, which is then looked up like any other key.
        photoParams = PhotoPageParams.find(getArguments().getInt("key_arg_holder"));
    }

    @Override
    public void onOverScroll(int overFlingVelocity) {
        // Negative velocity means a fling past the first item; positive velocity shows a tip only
        // when the presenter has no more pages, and zero does nothing.
        if (overFlingVelocity < 0) {
            showFirstVideoTip();
        } else if (overFlingVelocity > 0 && !getPresenter().hasMore()) {
            showNoMoreTip();
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        BuglyLog.w("PhotoDetailActivity", "fragment holderKey: " + getArguments().getInt("key_arg_holder"));
        // In single-page mode getCurrentIndex always returns 0.
        if (photoParams.showSinglePage) {
            return new SingleLayoutManager(getContext());
        }
        return new PreloadLayoutManager(getContext());
    }

    public final void showNoMoreTip() {
        int tips;
        if (photoParams.keepPlaying) {
            tips = R.string.category_detail_no_more_tip;
        } else {
            tips = R.string.photo_detail_no_more_video_tip;
        }
        ToastUtil.normal(tips);
    }

    public final void showFirstVideoTip() {
        ToastUtil.normal(R.string.photo_detail_first_video_tip);
    }

    /**
     * Example: an empty adapter gives index 0 against a count of 0, so the result is null rather
     * than an exception.
     */
    public DetailFeed getCurrentDetailFeed() {
        if (recyclerView == null) {
            return null;
        }
        int index = getCurrentIndex();
        if (index < 0 || index >= getAdapter().getItemCount()) {
            return null;
        }
        return (DetailFeed) getAdapter().getItem(index);
    }

    public Feed getCurrentFeed() {
        if (recyclerView == null) {
            return null;
        }
        int index = getCurrentIndex();
        // Beyond the range check, top items and feeds whose mUser is null are excluded, so callers
        // get null for them.
        if (!(index < 0 || index >= getAdapter().getItemCount()) && !((DetailFeed) getAdapter().getItem(index)).isTop()
                && ((DetailFeed) getAdapter().getItem(index)).feed.mUser != null) {
            return ((DetailFeed) getAdapter().getItem(index)).getFeed();
        }
        return null;
    }

    public int getCurrentIndex() {
        // Non-single-page mode casts to PageRecyclerView, so the recycler must be one.
        return photoParams.showSinglePage ? 0 : ((PageRecyclerView) recyclerView).getCurrentItem();
    }

    @Override
    public void onDestroyView() {
        // getDetailPresenter is destroyed here, which is why a subclass must recreate a destroyed
        // presenter on the next view.
        super.onDestroyView();
        if (getPresenter() instanceof DetailDelegatePageList) {
            ((DetailDelegatePageList) getPresenter()).destroy();
        }
        if (getDetailPresenter() != null) {
            getDetailPresenter().destroy();
        }
    }

    /**
     * No event is logged when getCurrentFeed is null; the name is "DETAIL" with the feed's photo
     * id appended by FeedLogParams.
     */
    public void postDetailEvent() {
        Feed feed = getCurrentFeed();
        if (feed == null) {
            return;
        }
        AnalyticsEvent.Builder builder = AnalyticsEvent.builder();
        builder.setName(FeedLogParams.appendPhotoId("DETAIL", feed));
        builder.setCategory("DETAIL");
        builder.setParams(FeedLogParams.buildLogParams(feed));
        Analytics.getInstance().logEvent(builder.build());
    }

    @Override
    public void onLoaded(boolean paged, boolean hasMore) {
        super.onLoaded(paged, hasMore);
        // Posting defers the dispatch until after the current layout pass; the adapter is checked
        // again when the runnable runs because the view may have changed by then.
        if (paged && !dataLoaded && (recyclerView instanceof PageRecyclerView)) {
            recyclerView.post(() -> {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter == null) {
                    return;
                }
                ((PageRecyclerView) recyclerView).dispatchPageChanged(0, -1);
            });
        }
    }

    public abstract PhotoDetailState getPagePresenter();

    public abstract BasePresenter getDetailPresenter();

    @Override
    public void onPageChanged(PageRecyclerView pageView, int finalPagePosition, int oldPagePosition) {
        // The upper bound check skips positions past the adapter's end; getDetailPresenter must be
        // non-null when a real change arrives.
        if (finalPagePosition != oldPagePosition && finalPagePosition < getAdapter().getItemCount()) {
            getDetailPresenter().bind(getAdapter().getItem(finalPagePosition), getPagePresenter());
        }
    }
}
