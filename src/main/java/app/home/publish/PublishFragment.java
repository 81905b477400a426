/*
 * Shows in-progress publish tasks in a panel on the home screen that the user can collapse by
 * dragging. onBind finds the views, creates the adapter and registers a PublishEventListener with
 * the PublishManager singleton; unbind removes it and releases the adapter's presenters. Pipeline
 * events reach upsertItem, removeItem, removeAfterDelay and loadFeed through the static forward
 * methods. Each add or remove ends in refreshHeight, which hides the panel when empty and
 * otherwise sizes it from the item count. The task list can be saved into a page state map and
 * restored from it.
 */
package app.home.publish;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.homepage.publish.view.VerticalDragView;
import com.dalrario.kwik.model.Feed;

import app.presenter.BasePresenter;
import app.common.ResourceUtils;
import app.network2.SchedulerPools;
import app.pagestate.PageStateSource;
import app.pagestate.PageStates;
import app.publish.pipeline.PublishManager;
import app.publish.pipeline.PublishTask;
import app.publish.pipeline.PublishThumbnails;
import app.uploadprogress.DividerDecoration;
import app.uploadprogress.ProgressAdapter;
import app.uploadprogress.ProgressHolder;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PublishFragment extends BasePresenter implements PageStateSource {
    public RecyclerView publishContent;
    public VerticalDragView publishDragView;
    public ProgressAdapter progressAdapter;
    public View publishContainer;
    public View indicator;
    public OnFeedReadyListener feedReadyListener;
    public PublishManager.PublishCallback callback;

    @Override
    public void onBind() {
        super.onBind();
        publishContent = (RecyclerView) getView().findViewById(R.id.publish_content);
        publishContainer = getView().findViewById(R.id.publish_container);
        indicator = getView().findViewById(R.id.indicator);
        publishDragView = (VerticalDragView) getView().findViewById(R.id.publish_drag_view);
        publishContainer.setVisibility(View.GONE);
        indicator.setBackground(DrawableFactory.createRoundRectFromColorRes(R.color.color_000000_alpha_12, ResourceUtils.getDimenPx(R.dimen.radius_2)));

        progressAdapter = new ProgressAdapter();
        publishContent.setLayoutManager(new LinearLayoutManager(getContext()));
        publishContent.addItemDecoration(new DividerDecoration());
        publishContent.setAdapter(progressAdapter);
        callback = createListener();
        // Registered on the singleton, so unbind must remove the same instance or the manager
        // keeps calling into this presenter after its views are released.
        PublishManager.getInstance().addListener(callback);
        publishDragView.setVerticalDragListener(new PublishDragListener(this));
    }

    @Override
    public void unbind() {
        super.unbind();
        PublishManager.getInstance().removeListener(callback);
        progressAdapter.releasePresenters();
        publishContent.setAdapter(null);
    }

    public final void refreshHeight() {
        // With zero items the container is GONE. Otherwise the height is reset to
        // computeContentHeight, which discards any size set by dragging.
        if(progressAdapter.getItemCount() == 0) {
            publishContainer.setVisibility(View.GONE);
        } else {
            publishContainer.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) publishContent.getLayoutParams();
            layoutParams.height = computeContentHeight();
            publishContent.setLayoutParams(layoutParams);
        }
    }

    public final void dragContent(float deltaY) {
        // Adds the drag delta to the current pixel height, then clamps the result between one row
        // and the full computed height. Example with two tasks at a density where 65dp is 130px:
        // min 130px, max 260px, so a 200px list dragged +100 becomes 300 and is clamped to 260.
        int openHeight = (int) (publishContent.getHeight() + deltaY);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) publishContent.getLayoutParams();
        layoutParams.height = Math.min(Math.max(minContentHeight(), openHeight), computeContentHeight());
        publishContent.setLayoutParams(layoutParams);
    }

    public final PublishManager.PublishCallback createListener() {
        return new PublishEventListener(this);
    }

    /**
     * 发布内容区域高度
     *
     * @return int
     */
    public int computeContentHeight() {
        // Each row counts as 65dp and the panel shows at most three rows: 2 tasks give 130dp and 5
        // tasks give 195dp, with the rest scrolled inside that height.
        if (progressAdapter.getItemCount() > 3) {
            return DensityUtils.dpToPx(195);
        } else {
            return DensityUtils.dpToPx(65 * progressAdapter.getItemCount());
        }
    }

    /**
     * 发布内容区域最小高度
     */
    public int minContentHeight() {
        return DensityUtils.dpToPx(65);
    }

    @SuppressLint("CheckResult")
    public final void removeAfterDelay(PublishTask task) {
        // Emits the task after 5000 ms and runs removeItem on the main scheduler, so the adapter
        // is only changed on the UI thread.
        Observable.just(task).delay(5000, TimeUnit.MILLISECONDS).observeOn(SchedulerPools.MAIN_SCHEDULER).subscribe(this::removeItem);
    }

    /**
     * 删除任务
     *
     */
    public final void removeItem(PublishTask task) {
        // Matches by equals and removes only the first match. If nothing matches the list is
        // untouched, but refreshHeight still runs.
        List<PublishTask> list = progressAdapter.getItems2();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(task)) {
                list.remove(i);
                progressAdapter.notifyItemRemoved(i);
                break;
            }
        }
        refreshHeight();
    }

    @SuppressLint("CheckResult")
    public final void loadFeed(PublishTask task) {
        // buildFeed runs on the async scheduler and onFeedLoaded on the main one; a null feed or
        // an unset listener means nothing is delivered.
        Observable.fromCallable(() -> PublishThumbnails.buildFeed(task))
            .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
            .observeOn(SchedulerPools.MAIN_SCHEDULER)
            .subscribe(this::onFeedLoaded);
    }

    public void onFeedLoaded(Feed feed) {
        if (feedReadyListener != null && feed != null) {
            feedReadyListener.onFeedReady(feed);
        }
    }

    /**
     * 更新任务
     *
     */
    public final void upsertItem(PublishTask task) {
        // Tasks without an upload source are never shown or updated.
        if (task.request.uploadSource == null) {
            return;
        }
        List<PublishTask> list = progressAdapter.getItems2();
        // An equal task is replaced in place and only its row is redrawn; the count does not
        // change, so the height is left alone.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(task)) {
                list.set(i, task);
                progressAdapter.notifyItemChanged(i);
                return;
            }
        }
        // New tasks go to the end. refreshHeight then shows the panel for the first item and grows
        // it up to three rows.
        list.add(task);
        progressAdapter.notifyDataSetChanged();
        refreshHeight();
    }

    @Override
    public void bindData(Object model, Object callerContext) {
        super.bindData(model, callerContext);
    }

    @Override
    public String getPageKey() {
        // Requires the holder to be a ProgressHolder; this key is what restoreState uses to look
        // up the saved list.
        return ((ProgressHolder)getHolder()).item.getPageKey();
    }

    public void saveState(Map<String, Object> pool) {
        List<PublishTask> taskList = new ArrayList<>();
        for (PublishTask task : progressAdapter.getItems2()) {
            // Tasks whose lastErrorCode is 103 are left out of the saved list.
            if (task.lastErrorCode == 103) {
                continue;
            }
            taskList.add(task);
        }
        pool.put("publishList", taskList);
    }

    public void restoreState(Map<String, Object> result) {
        // Reads from PageStates under this page's key, not from the map argument. Each kept task
        // goes through upsertItem, so a task already shown is replaced, not duplicated.
        List<PublishTask> list = (List<PublishTask>) PageStates.getStateValue(getPageKey(), "publishList");
        if (list != null) {
            for (PublishTask task : list) {
                if (task.lastErrorCode == 103) {
                    continue;
                }
                upsertItem(task);
            }
        }
    }

    public static void forwardUpsert(PublishFragment fragment, PublishTask uploadState) {
        fragment.upsertItem(uploadState);
    }

    public static void forwardLoad(PublishFragment fragment, PublishTask uploadStage) {
        fragment.loadFeed(uploadStage);
    }

    public static void forwardRemoveDelayed(PublishFragment fragment, PublishTask task) {
        fragment.removeAfterDelay(task);
    }

    public static void forwardRemove(PublishFragment fragment, PublishTask uploadStage) {
        fragment.removeItem(uploadStage);
    }

    public interface OnFeedReadyListener {
        void onFeedReady(Feed feed);
    }

    public static void forwardDrag(PublishFragment fragment, float deltaY) {
        fragment.dragContent(deltaY);
    }

    public void setFeedReadyListener(OnFeedReadyListener listener) {
        this.feedReadyListener = listener;
    }
}
