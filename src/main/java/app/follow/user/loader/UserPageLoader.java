/*
 * Paged loader for the user lists. Each page comes from fetchFollowers with the subclass page
 * type, a page index, a cursor from the previous page and, on the first page only, a stored
 * insert-time filter. When the first page comes back empty and the host shows the recommendation
 * empty state, recommended users are fetched synchronously and posted through HandlerUtils as a
 * RecommendUserPopupTask. Each applied page advances pageIndex and records the server's last
 * insert time.
 */
package app.follow.user.loader;

import android.app.Activity;

import com.dalrario.kwik.entity.QUser;

import app.bridge.AppConfigStore;
import app.feed.response.ContactsUserResponse;
import app.feed.response.RecommendUserResponse;
import app.follow.api.FollowApiProvider;
import app.friends.recommend.RecommendFriendsFragment;
import app.net.api.ApiClient;
import app.net.paging.PagedResponseHandler;
import app.network.ResponseMapper;
import app.page.BaseRecyclerFragment;
import app.page.state.EmptyStatePresenter;
import app.util.CollectionUtils;
import app.util.HandlerUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

public abstract class UserPageLoader extends PagedResponseHandler<ContactsUserResponse, QUser> {
  public final String userId;
  public final BaseRecyclerFragment fragment;
  /**
   * Next page number to request. It starts at 1, is reset to 1 on a first-page load and is
   * incremented in applyItems, so after two applied pages it is 3.
   */
  public int pageIndex = 1;

  public UserPageLoader(String userId, BaseRecyclerFragment fragment) {
    this.userId = userId;
    this.fragment = fragment;
  }

  public static BaseRecyclerFragment getHost(UserPageLoader loader) {
    return loader.fragment;
  }

  @Override
  public Observable<ContactsUserResponse> createObservable() {
    if (isFirstPage()) {
      pageIndex = 1;
    }
    return FollowApiProvider
        .getFollowApi().fetchFollowers(userId, getPageType(),
            pageIndex,
            getCursor(), getTimestampFilter())
        .map(new ResponseMapper<ContactsUserResponse>())
        .doOnNext(new Consumer<ContactsUserResponse>() {
          @Override
          public void accept(ContactsUserResponse response) throws Exception {
            // This runs for every response on the emitting thread, before the items reach the
            // list.
            if (shouldPreload(response)) {
              BaseRecyclerFragment host = getHost(UserPageLoader.this);
              EmptyStatePresenter statePresenter = host.getStateView();
              if (statePresenter instanceof RecommendFriendsFragment) {
                preloadPopupTask();
              }
            }
          }
        });
  }

  public final String getCursor() {
    // The first page sends no cursor; later pages continue from the cursor of the latest page
    // received.
    return !isFirstPage() && getLatestPage() != null ? getLatestPage().getCursor() : null;
  }

  public final Long getTimestampFilter() {
    // Only the first page is filtered, and only when a positive insert time has been stored;
    // otherwise null is sent. Every subclass reads and writes the same stored value.
    return isFirstPage() && AppConfigStore.getLatestFansInsertTime() > 0 ? AppConfigStore
        .getLatestFansInsertTime() : null;
  }

  /**
   * 预加载推荐tips数据
   */
  public final void preloadPopupTask() {
    // blockingFirst waits for the recommendation request on the current thread. The page response
    // moves on only after it returns, and an error thrown here fails the page load.
    RecommendUserResponse response =
        ApiClient.getApiService()
            .getRecommendUsers(1, userId)
            .map(new ResponseMapper<RecommendUserResponse>())
            .blockingFirst();

    Activity activity = getHost(this).getActivity();
    // The task is posted only while the host activity exists and is not finishing.
    if (activity != null && !activity.isFinishing()) {
      HandlerUtils.post(new RecommendUserPopupTask(this, activity, response));
    }
  }

  @Override
  public void applyItems(ContactsUserResponse res, List<QUser> items) {
    super.applyItems(res, items);
    // A zero insert time leaves the stored filter unchanged, so the next first-page request keeps
    // using the previous value.
    if (res.mLastInsertTime != 0) {
      AppConfigStore.setLatestFansInsertTime(res.mLastInsertTime);
    }
    pageIndex++;
  }

  public abstract int getPageType();

  /**
   * 第一次请求关注列表且列表为空时需要显示推荐关注列表
   */
  public final boolean shouldPreload(ContactsUserResponse response) {
    return isFirstPage() && CollectionUtils.isEmpty(response.getItems());
  }
}
