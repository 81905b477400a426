/*
 * UserPageLoader that requests page type 1; FollowingListFragment uses it.
 */
package app.follow.user.loader;

import app.page.BaseRecyclerFragment;

/**
 * 关注列表
 */
public class FollowUserLoader extends UserPageLoader {
  public FollowUserLoader(String userId, BaseRecyclerFragment fragment) {
    super(userId, fragment);
  }

  @Override
  public int getPageType() {
    return 1;
  }
}
