/*
 * Lists favorite tags loaded by TagListPageList in a recycler and filters them locally as the user
 * types in the search bar. While the fragment is started, it listens on EventBus for TagInfo
 * follow changes and patches the list: a tag already listed is updated in place, and a newly
 * followed one is inserted at the top. Pull-to-refresh is disabled while search is open.
 */
package app.follow.tag;

import android.text.TextUtils;

import com.dalrario.kwik.follow.widget.SearchActionBar;
import com.dalrario.kwik.model.Tag;

import app.card.base.ItemAdapter;
import app.data.model.TagInfo;
import app.core.data.source.DataSource;
import app.core.recycler.diff.CommentListCallback;
import app.core.recycler.diff.CommentListRequest;
import app.follow.tag.list.TagListPageList;
import app.follow.tag.model.TagFollowState;
import app.page.BaseRecyclerFragment;
import app.tab.ListFilter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class TagListFragment extends BaseRecyclerFragment<TagFollowState>
    implements SearchActionBar.SearchListener {
  public ListFilter<TagFollowState> filter = new TagFilter(this);
  public String query;

  @Override
  public void onLoaded(boolean refresh, boolean cursorBreaked) {
    super.onLoaded(refresh, cursorBreaked);

    // Re-runs the search after each load so newly loaded pages are filtered too; a null or empty
    // query skips it.
    if (!TextUtils.isEmpty(query)) {
      searchTags();
    }
  }

  @Override
  public boolean canForwardCallbacks() {
    return false;
  }

  @Override
  public ItemAdapter<TagFollowState> createAdapter() {
    return new TagListAdapter();
  }

  @Subscribe(
      threadMode = ThreadMode.MAIN
  )
  public void onEvent(TagInfo event) {
    Tag tag;

    if (TextUtils.isEmpty(event.tagName)) {
      return;
    }

    // Events are dropped until the adapter has an item list.
    List<TagFollowState> list = getAdapter().getItems2();

    if (list == null) {
      return;
    }

    tag = new Tag(event.tagName, event.displayName, event.description, event.count);

    TagFollowState state = new TagFollowState(tag);
    // The lookup relies on TagFollowState.equals matching a freshly built wrapper against the
    // listed ones.
    int index = list.indexOf(state);

    boolean existed = (index != -1);

    if (existed) {
      state = list.get(index);
      state.followed = event.enabled;
      getAdapter().notifyItemChanged(index);
    } else {
      // An unfollow for a tag that isn't listed changes nothing; a follow is inserted at position
      // 0 of the source list and then diffed into the adapter.
      if (event.enabled) {
        getPresenter().add(0, state);
        dispatchListUpdate();

        updateEmptyState();
      }
    }
  }

  @Override
  public DataSource<?, TagFollowState> createPresenter() {
    return new TagListPageList();
  }

  @Override
  public void onSearchClosed() {
    getRefreshLayout().setEnabled(true);
  }

  // Diffs the shown items against the source items, then copies the source items over.
  public final void dispatchListUpdate() {
    CommentListRequest request =
        new CommentListRequest(getAdapter().getItems2(), getPresenter().getItems());
    // The diff must be computed before the adapter list is cleared and refilled; true enables move
    // detection.
    androidx.recyclerview.widget.DiffUtil.DiffResult result = androidx.recyclerview.widget.DiffUtil.calculateDiff(request, true);
    CommentListCallback callback = new CommentListCallback(getAdapter(), null);

    getAdapter().getItems2().clear();
    getAdapter().getItems2().addAll(getPresenter().getItems());

    result.dispatchUpdatesTo(callback);
    callback.commit();
  }

  public final void searchTags() {
    filter.filter(this, query);
    updateEmptyState();
  }

  @Override
  public void onSearchOpened() {
    getRefreshLayout().setEnabled(false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }

  public final void updateEmptyState() {
    if (getAdapter().getItems2().isEmpty()) {
      getStateView().showEmpty();
    } else {
      getStateView().hideEmpty();
    }
  }

  @Override
  public void onStart() {
    super.onStart();

    // Registered only between onStart and onStop, so events sent while the fragment is stopped are
    // missed; the isRegistered checks keep registration single.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onStop() {
    super.onStop();

    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override
  public void onTextChanged(String keyword) {
    query = keyword;
    searchTags();
  }
}
