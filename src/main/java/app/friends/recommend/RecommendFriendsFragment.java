/*
 * Manages the empty state of a host recycler fragment by swapping in a list of recommended
 * friends. showEmpty and hideEmpty route to onEnter and onExit, which build or release the
 * embedded list and register or unregister this object on EventBus so onEvent can refresh follow
 * status. friends and cursor hold the latest data from updateData. They persist while no view
 * exists and seed the adapter and loader the next time createEmptyView runs. onDataLoaded empties
 * friends after the base handling.
 */
package app.friends.recommend;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.pymk.R;

import app.cache.RecommendReporter;
import app.card.base.ItemAdapter;
import app.feed.model.UserWorks;
import app.feed.user.FeedUserUtils;
import app.friends.recommend.decoration.SpacingItemDecoration;
import app.friends.recommend.scroll.ExposureScrollListener;
import app.data.model.UserError;
import app.page.BaseRecyclerFragment;
import app.page.empty.EmptyViewHelper;
import app.sheet.PlaceholderManager;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows recommended friends inside the host's empty-tips view. friendsEmptyView owns friendsRecyclerView,
 * which has its own adapter, loader and decoration.
 */
public class RecommendFriendsFragment  extends PlaceholderManager {
    /**
     * Backing list for the embedded adapter; updateData refills it in place and passes it to
     * setItems again after each change.
     */
    public final List<UserWorks> friends = new ArrayList<>();
    public View friendsEmptyView;
    /**
     * Paging cursor given to the loader when it is created, and passed through setParams whenever
     * updateData runs.
     */
    public String cursor = "";
    public int spacing;
    public final int pageType;
    public RecyclerView friendsRecyclerView;
    public RecommendReporter dataLoader;
    /**
     * Handed to the adapter as its header view type, so it picks the header layout (0, 1 or 2).
     */
    public int columnCount;

    public RecommendFriendsFragment(BaseRecyclerFragment fragment, int pageType, int columnCount, int spacing) {
        super(fragment);
        this.pageType = pageType;
        this.spacing = spacing;
        this.columnCount = columnCount;
    }

    @Override
    public void onDataLoaded() {
        super.onDataLoaded();
        this.friends.clear();
    }

    @Override
    public void showEmpty() {
        onEnter();
    }

    @Override
    public void hideEmpty() {
        onExit();
    }

    public void onEnter() {
        // The empty view must exist before showTipsView receives it. If the activity is missing or
        // finishing, friendsEmptyView stays null.
        createEmptyView();
        hideLoading();
        super.hideEmpty();
        EmptyViewHelper.show(this.recyclerView, this.friendsEmptyView);
        // The guard matters because onEnter can run on every showEmpty, and EventBus rejects
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void onExit() {
        super.hideEmpty();
        View emptyView = this.friendsEmptyView;
        if (emptyView != null) {
            // friendsEmptyView is null if it was never created or was already released.
            EmptyViewHelper.hide(this.recyclerView, emptyView);
        }
        // Releasing here means the next onEnter builds a new view, adapter and loader.
        releaseRecyclerView();
        EventBus.getDefault().unregister(this);
    }

    public boolean hasFriends() {
        return !this.friends.isEmpty();
    }

    public void createEmptyView() {
        // Built only once per enter. releaseRecyclerView nulls friendsEmptyView so the next onEnter
        // inflates a fresh view.
        if (this.friendsEmptyView == null) {
            Activity activity = this.host.getActivity();
            if (activity != null && !activity.isFinishing()) {
                this.friendsEmptyView = ViewUtils.inflate(new FrameLayout(activity), R.layout.tips_empty_friends);
                this.friendsRecyclerView = (RecyclerView) this.friendsEmptyView.findViewById(R.id.recommend_friends_view);
                this.friendsRecyclerView.setLayoutManager(new LinearLayoutManager(this.friendsEmptyView.getContext()));
                // The loader is built from the saved cursor, so a view recreated after updateData
                // resumes from that cursor. It is attached to the new recycler view before the
                // adapter is set.
                this.dataLoader = new RecommendReporter(3, this.cursor, new ExposureScrollListener());
                this.dataLoader.attach(null, this.friendsRecyclerView);
                // columnCount goes into the adapter's headerType slot, and pageType becomes the
                // header row's data.
                RecommendFriendsAdapter recommendFriendsAdapter =  new RecommendFriendsAdapter(this.pageType, this.columnCount, this.dataLoader);
                // Rows start from any friends already stored by updateData; an empty list yields
                // only the header row.
                recommendFriendsAdapter.setItems(this.friends);
                recommendFriendsAdapter.setFragment(this.host);
                this.friendsRecyclerView.setAdapter(recommendFriendsAdapter);
                this.friendsRecyclerView.addItemDecoration(new SpacingItemDecoration(this.spacing));
            }
        }
    }

    public void releaseRecyclerView() {
        RecyclerView recyclerView = this.friendsRecyclerView;
        if (recyclerView != null) {
            // Presenters are released before the adapter is detached. friendsRecyclerView keeps
            // its reference, so later callers find a null adapter and skip their work.
            if (recyclerView.getAdapter() instanceof ItemAdapter) {
                ((ItemAdapter) this.friendsRecyclerView.getAdapter()).releasePresenters();
            }
            this.friendsRecyclerView.setAdapter(null);
        }
        this.friendsEmptyView = null;
    }

    /**
     * Runs on the main thread because it touches the adapter. Events carrying an error are
     * ignored. Otherwise the first UserWorks whose user id matches the event's user gets its
     * relation recomputed, and the whole list is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserError userError) {
        if (userError.error != null) {
            return;
        }
        RecyclerView recyclerView = this.friendsRecyclerView;
        if (recyclerView != null) {
            ItemAdapter itemAdapter = (ItemAdapter) recyclerView.getAdapter();
            if (itemAdapter != null && itemAdapter.getItemCount() != 0) {
                // Each element of getItems2 is cast to UserWorks, so the adapter's items must be
                // the friends list passed to setItems.
                Iterator it = itemAdapter.getItems2().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    UserWorks userWorks = (UserWorks) it.next();
                    if (TextUtils.equals(userWorks.mUser.getUserId(), userError.user.mId)) {
                        userWorks.mUser.setRelation(FeedUserUtils.getFollowStatus(userError.user));
                        itemAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Stores the data even when no view exists, so createEmptyView can use it later. With a
     * loader, the new cursor replaces its params and any load in progress is cancelled. With an
     * adapter, the rows are rebuilt and the list scrolls back to the top.
     */
    public void updateData(List<UserWorks> list, String cursor) {
        this.friends.clear();
        this.friends.addAll(list);
        this.cursor = cursor;
        RecommendReporter recommendReporter = this.dataLoader;
        if (recommendReporter != null) {
            recommendReporter.setParams(cursor);
            this.dataLoader.cancelLoading();
        }
        RecyclerView recyclerView = this.friendsRecyclerView;
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            ItemAdapter itemAdapter = (ItemAdapter) this.friendsRecyclerView.getAdapter();
            itemAdapter.setItems(this.friends);
            itemAdapter.notifyDataSetChanged();
            this.friendsRecyclerView.scrollToPosition(0);
        }
    }
}
