/*
 * List screen that pairs a UserListAdapter built with true and a FollowUserLoader (page type 1)
 * for the user named in the arguments. It supplies the empty-state and title strings and stores
 * the loaded item count through Me.setLevel. It also logs a page view named "follower_list_search"
 * when search opens.
 */
package app.follow.user;

import android.os.Bundle;

import com.dalrario.kwik.R;
import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.Me;

import app.card.base.ItemAdapter;
import app.common.ResourceUtils;
import app.follow.user.adapter.UserListAdapter;
import app.follow.user.loader.FollowUserLoader;
import follow.stats.FollowStatLogger;
import app.pagelist.FeedList;

public class FollowingListFragment extends BaseUserListFragment {
  /**
   * The bundle must contain the FollowIntentParams that BaseUserListFragment.onCreate reads.
   */
  public static FollowingListFragment newInstance(Bundle extras) {
    FollowingListFragment fragment = new FollowingListFragment();
    fragment.setArguments(extras);
    return fragment;
  }

  @Override
  public ItemAdapter<QUser> createAdapter() {
    return new UserListAdapter(true, userId);
  }

  @Override
  public FeedList<?, QUser> createPresenter() {
    return new FollowUserLoader(userId, this);
  }

  @Override
  public String getEmptyContentText() {
    return getResources().getString(R.string.no_following_content);
  }

  @Override
  public String getEmptyTitleText() {
    return getResources().getString(R.string.no_following_desc);
  }

  @Override
  public String getTitleText2() {
    return ResourceUtils.getFormattedString(R.string.follow);
  }

  @Override
  public void updateCount() {
    // The count is the number of items the presenter has loaded so far; it is only called on the
    // own page and when not loading.
    Me.getInstance().setLevel(getPresenter().getItems().size());
  }

  @Override
  public void onSearchOpened() {
    super.onSearchOpened();
    FollowStatLogger.logPageView("follower_list_search");
  }
}
