/*
 * Lists the feeds a user has liked, as a tab of the guest profile pager, with data from a
 * GuestFeedPresenter keyed by user id. onCreate reads the user from the "QUSER" argument. A later
 * setUser points the presenter at the new id and reloads, and refresh does nothing while no user
 * is set.
 */
package app.profile.guest;

import android.os.Bundle;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.Feed;

import app.card.base.ItemAdapter;
import app.page.state.EmptyStatePresenter;
import app.core.data.source.DataSource;
import app.profile.empty.EmptyStateTips;
import app.profile.empty.ProfileEmptyState;
import app.profile.feed.PostFeedAdapter;
import app.profile.guest.feed.GuestFeedPresenter;
import app.util.DensityUtils;

public class LikedFeedFragment extends ProfileFeedFragment {

  /**
   * A null user is ignored. Before the presenter exists only the field is stored, and
   * createPresenter picks it up later.
   */
  @Override
  public void setUser(QUser user) {
    if (null == user) return;
    this.user = user;
    if (null != getPresenter()) {
      ((GuestFeedPresenter) getPresenter()).setUserId(this.user.getUserId());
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
    // Assumes arguments are present, as they are when the fragment is built from the tab info in
    // GuestProfileFragment.createTabs.
    this.user = getArguments().getParcelable("QUSER");
  }

  @Override
  public ItemAdapter<Feed> createAdapter() {
    return new PostFeedAdapter();
  }

  @Override
  public DataSource createPresenter() {
    // With no user the presenter is created with an empty id; setUser supplies the real id later.
    return new GuestFeedPresenter(user == null ? "" : user.getUserId());
  }

  @Override
  public EmptyStatePresenter createStateView() {
    EmptyStateTips emptyStateTips = new ProfileEmptyState(this, false);
    // The top padding is 29dp converted to pixels.
    emptyStateTips.setTopPadding(DensityUtils.dpToPx(29.0F));
    return emptyStateTips;
  }

  @Override
  public int getPageId() {
    // Integer.MAX_VALUE minus 2, one below the posts tab's id, so the two tabs get distinct page
    // ids.
    return 2147483645;
  }

  @Override
  public boolean isRefreshEnabled() {
    return false;
  }

  @Override
  public boolean shouldLoadOnCreate() {
    // Only this tab overrides this flag to true; PostedFeedFragment keeps the inherited value.
    return true;
  }
}
