/*
 * UserPageLoader that requests page type 2; FansListFragment uses it.
 */
package app.follow.user.loader;

import app.page.BaseRecyclerFragment;

public class RecommendUserLoader extends UserPageLoader {
  public RecommendUserLoader(String userId, BaseRecyclerFragment fragment) {
    super(userId, fragment);
  }

  @Override
  public int getPageType() {
    return 2;
  }
}
