/*
 * Lists the feeds a user has posted, in a three-column album grid, with data from UserFeedList
 * keyed by user id. onCreate reads the user from the "QUSER" argument. setUser re-targets the list
 * through setParams and reloads, and refresh is skipped while no user is set. GuestProfileFragment
 * reaches this tab as page 0 to pass it photo info.
 */
package app.profile.guest;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.widget.NpaGridLayoutManager;

import app.card.base.ItemAdapter;
import app.feed.list.UserFeedList;
import app.page.state.EmptyStatePresenter;
import app.core.data.source.DataSource;
import app.profile.empty.EmptyStateTips;
import app.profile.empty.ProfileNoPostsState;
import app.profile.feed.AlbumFeedAdapter;

public class PostedFeedFragment extends ProfileFeedFragment {

  /**
   * A null user is ignored. Before the presenter exists only the field is set, and createPresenter
   * uses it.
   */
  @Override
  public void setUser(QUser user) {
    if (null == user) return;
    this.user = user;
    if (null != getPresenter()) {
      ((UserFeedList) getPresenter()).setParams(this.user.getUserId(), false, null);
      refresh();
    }
  }

  @Override
  public void refresh() {
    if (null != user) {
      super.refresh();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments must be present; GuestProfileFragment.createTabs supplies them with the "QUSER"
    // key.
    this.user = getArguments().getParcelable("QUSER");
  }

  @Override
  public ItemAdapter createAdapter() {
    return new AlbumFeedAdapter();
  }

  @Override
  public RecyclerView.LayoutManager createLayoutManager() {
    return new NpaGridLayoutManager(getContext(), 3);
  }

  @Override
  public DataSource createPresenter() {
    // An empty id stands in when no user is known yet; setUser replaces it later.
    return new UserFeedList(user == null ? "" : user.getUserId(),
        false, null);
  }

  @Override
  public EmptyStatePresenter createStateView() {
    EmptyStateTips emptyStateTips = new ProfileNoPostsState(this, false);
    // The value 29 is passed as is, without the dp conversion used by the likes tab.
    emptyStateTips.setTopPadding(29);
    return emptyStateTips;
  }

  @Override
  public int getPageId() {
    // Integer.MAX_VALUE minus 1, which keeps this id distinct from the likes tab's id.
    return 2147483646;
  }

  @Override
  public boolean isRefreshEnabled() {
    return false;
  }
}
