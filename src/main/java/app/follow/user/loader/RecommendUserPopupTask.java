/*
 * Activity-bound task that hands a preloaded recommendation response to the host fragment's empty
 * state view. UserPageLoader.preloadPopupTask fetches the data and then creates and posts this
 * task.
 */
package app.follow.user.loader;

import android.app.Activity;

import app.feed.response.RecommendUserResponse;
import app.friends.recommend.RecommendFriendsFragment;
import app.page.BaseRecyclerFragment;
import app.page.state.EmptyStatePresenter;
import app.util.ActivityTask;
import app.util.CollectionUtils;

/**
 * 把推荐关注数据填充到推荐空状态视图
 */
public class RecommendUserPopupTask extends ActivityTask<Activity> {
  public final UserPageLoader loader;
  public final RecommendUserResponse resultList;

  public RecommendUserPopupTask(
      UserPageLoader loader, Activity activity, RecommendUserResponse resultList) {
    super(activity);
    this.loader = loader;
    this.resultList = resultList;
  }

  @Override
  public void runOnActivity(Activity activity) {
    BaseRecyclerFragment host = UserPageLoader.getHost(loader);
    EmptyStatePresenter stateView = host.getStateView();
    // Nothing happens when the response is null or empty, or when the host's state view is not a
    // RecommendFriendsFragment. The type is checked again here because the state view is read when
    // the task runs, not when it was posted.
    if (resultList != null && !CollectionUtils.isEmpty(resultList.getItems())) {
      if (stateView instanceof RecommendFriendsFragment) {
        RecommendFriendsFragment recommendFriendsFragment = (RecommendFriendsFragment) stateView;
        recommendFriendsFragment.updateData(resultList.getItems(), resultList.mPrsid);
      }
    }
  }
}
