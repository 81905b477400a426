/*
 * Shows the panel of local status uploads and refills its list from UploadManager2's task list on
 * each bind and whenever the manager reports a change. The pull panel's state drives the list:
 * scrolling is enabled only in state 2, state 0 jumps to the last item, and state 3 clears every
 * task. When every task has succeeded, refreshPosts schedules the panel to expand after one
 * second, and each later refresh cancels that pending expand first. onCreate adds the manager
 * listener, and onDestroy removes it before releasing the adapter.
 */
package app.status.friend.ui.post;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.status.R;
import com.dalrario.kwik.status.friend.widget.LocalStatusPostRecyclerView;
import com.dalrario.kwik.status.friend.widget.PullPanel;
import com.dalrario.kwik.status.friend.widget.ScrollSettableLinearLayoutManager;

import app.presenter.BasePresenter;
import app.friendstatus.adapter.PostItemAdapter;
import app.upload.task.UploadTask;
import app.upload.share.UploadManager2;
import app.activity.BaseActivity;
import app.util.CollectionUtils;
import app.util.HandlerUtils;

import java.util.List;

public class PostListPresenter extends BasePresenter<Object, BaseActivity> {

    public View postPanel;
    public PullPanel pullPanel;
    public LocalStatusPostRecyclerView postRecycler;
    public PostItemAdapter postAdapter;

    /**
     * Posted with a delay by refreshPosts and removed at the start of every refresh, so only the
     * latest all-succeeded state leads to an expand.
     */
    public Runnable refreshTask = () -> pullPanel.expand();
    public UploadManager2.TaskListener dataChangeListener = () -> refreshPosts();


    @Override
    public void onCreate() {
        super.onCreate();
        postPanel = findViewById(R.id.post_panel);
        pullPanel = (PullPanel) findViewById(R.id.pull_panel);
        pullPanel.setOnStateChangeListener(state -> {
            postRecycler.setEnableScroll(state == 2);
            if(state == 0) {
                // In state 0 the list jumps to its last item.
                RecyclerView.Adapter adapter = postRecycler.getAdapter();
                if(adapter != null) {
                    postRecycler.scrollToPosition(adapter.getItemCount() - 1);
                }
            }
            if(state == 3) {
                // State 3 empties the shared manager's whole task list, not only the rows on
                // screen.
                UploadManager2.getInstance().clearAll();
            }
        });
        postRecycler = (LocalStatusPostRecyclerView) findViewById(R.id.post_recycler_view);
        postRecycler.setLayoutManager(new ScrollSettableLinearLayoutManager(getContext()));
        postAdapter = new PostItemAdapter();
        postRecycler.setAdapter(postAdapter);

        // From here on, every change to the task list calls refreshPosts.
        UploadManager2.getInstance().addListener(dataChangeListener);
    }

    @Override
    public void onDestroy() {
        // The listener is removed first so that no refresh reaches the adapter after it has been
        // released and detached.
        UploadManager2.getInstance().removeListener(dataChangeListener);
        postAdapter.releasePresenters();
        postRecycler.setAdapter(null);
        super.onDestroy();
    }

    @Override
    public void onBind(Object entity, BaseActivity context) {
        super.onBind(entity, context);
        refreshPosts();
    }

    // True when every task has status 0 (succeeded).
    public final boolean allUploaded(List<UploadTask> taskList) {
        // An empty list returns true, but refreshPosts only calls this with a non-empty list.
        for (UploadTask task : taskList) {
            if (task.status != 0) {
                return false;
            }
        }
        return true;
    }

    public void refreshPosts() {
        // Any expand still waiting from an earlier refresh is cancelled, so a refresh that finds
        // failed or running tasks leaves the panel as it is.
        HandlerUtils.removeCallbacks(refreshTask);
        List<UploadTask> taskList = UploadManager2.getInstance().getTaskList();
        if (CollectionUtils.isEmpty(taskList)) {
            postPanel.setVisibility(View.GONE);
        } else {
            // The panel collapses only when it goes from hidden to shown, so refreshing a panel
            // that is already visible keeps its pull state.
            if(postPanel.getVisibility() == View.GONE) {
                postPanel.setVisibility(View.VISIBLE);
                pullPanel.collapse();
            }
            bindPosts(taskList);
            if (allUploaded(taskList)) {
                // For example, three tasks with status 0 schedule an expand 1000 ms later. If a
                // change makes one fail before then, that refresh removes the callback and nothing
                // expands.
                HandlerUtils.postDelayed(refreshTask, 1000);
            }
        }
    }

    public void bindPosts(List<UploadTask> taskList) {
        postAdapter.setItems(taskList);
        // The whole list is redrawn on each refresh rather than row by row.
        postAdapter.notifyDataSetChanged();
    }
}
