/*
 * List screen that pairs a UserListAdapter built with false and a RecommendUserLoader (page type
 * 2) for the user named in the arguments. It supplies the empty-state and title strings and stores
 * the loaded item count through Me.setRanking. It also logs a page view named "fans_list_search"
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
import app.follow.user.loader.RecommendUserLoader;
import follow.stats.FollowStatLogger;
import app.pagelist.FeedList;

public class FansListFragment extends BaseUserListFragment {
  /**
   * The bundle must contain the FollowIntentParams that BaseUserListFragment.onCreate reads.
   */
  public static FansListFragment newInstance(Bundle extras) {
    FansListFragment fragment = new FansListFragment();
    fragment.setArguments(extras);
    return fragment;
  }

  @Override
  public ItemAdapter<QUser> createAdapter() {
    return new UserListAdapter(false, userId);
  }

  @Override
  public FeedList<?, QUser> createPresenter() {
    return new RecommendUserLoader(userId, this);
  }

  @Override
  public String getEmptyContentText() {
    return getResources().getString(R.string.no_fans_content);
  }

  @Override
  public String getEmptyTitleText() {
    return getResources().getString(R.string.no_fans);
  }

  @Override
  public String getTitleText2() {
    return ResourceUtils.getFormattedString(R.string.fans);
  }

  @Override
  public void updateCount() {
    // The count is the number of items the presenter has loaded so far; refreshIfSelfPage calls
    // this only on the own page and when not loading.
    Me.getInstance().setRanking(getPresenter().getItems().size());
  }

  @Override
  public void onSearchOpened() {
    super.onSearchOpened();
    FollowStatLogger.logPageView("fans_list_search");
  }
}
