/*
 * Static helpers that follow or unfollow a tag for the current user. The login-checking entry
 * points first make sure the user is logged in and re-enter themselves from the login callback,
 * then hand off to follow or unfollow. Those set TagFollowState.followed at once, send favoriteTag
 * to the server and observe the reply on the main scheduler. On success a TagInfo event is posted
 * on the default EventBus. On failure followed is flipped back, the caller's refresh runnable runs
 * and the event is posted with the restored value.
 */
package app.follow.tag2;

import android.annotation.SuppressLint;

import com.dalrario.kwik.follow.R;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.Tag;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;

import app.follow.tag.model.TagFollowState;
import app.net.api.ApiClient;
import app.common.ResourceUtils;
import app.network2.SchedulerPools;
import app.network2.response.ApiResponse;
import app.proxy.ProxyRegistry;
import app.core.bridge.context.AppContext;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public final class TagFollowHelper {
  public static void followWithLogin(final TagFollowState state,
      final Runnable dataSetChangeRunnable) {
    // When logged out, a login screen opens on the top activity. The whole call is retried from
    // its result callback, which checks the login state again before following.
    if (!Me.getInstance().isLoggedIn()) {
      ProxyRegistry.get(LoginModuleBridge.class).login(AppContext.getTopActivity(),
          3,
          ResourceUtils.getFormattedString(R.string.follow_tag_to_login),
          (requestCode, resultCode, data) -> followWithLogin(state, dataSetChangeRunnable));
      return;
    }
    follow(state, dataSetChangeRunnable);
  }

  @SuppressLint("CheckResult")
  public static void follow(final TagFollowState state, final Runnable dataSetChangeRunnable) {
    // The flag is set before the request so the new state shows at once. rollbackFollow undoes it
    // if the request fails.
    state.followed = true;
    Tag tag = state.tag;
    ApiClient
        .getApiService().favoriteTag(tag.mId, tag.mType, true)
        .observeOn(SchedulerPools.MAIN_SCHEDULER)
        .subscribe(new Consumer<ApiResponse>() {
          @Override
          public void accept(ApiResponse actionFriendResponse) throws Exception {
            onFollowChanged(state);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            rollbackFollow(state, dataSetChangeRunnable);
          }
        });
  }

  public static void onFollowChanged(TagFollowState state) {
    postFollowEvent(state);
  }

  public static void postFollowEvent(TagFollowState state) {
    Tag tag = state.tag;
    Tag.Stats stats = tag.mStats;
    // Tags without stats are reported with a photo count of 0.
    int photoCount = stats != null ? stats.mPhotoCount : 0;
    app.data.model.TagInfo tagInfo =
        new app.data.model.TagInfo(tag.mId, tag.mName, tag.mCoverUrl, photoCount,
            state.followed);
    EventBus.getDefault().post(tagInfo);
  }

  public static void rollbackFollow(TagFollowState state, Runnable dataSetChangeRunnable) {
    // This inverts the flag rather than restoring a saved value, so it relies on followed still
    // holding the value set before the request. After follow it goes from true to false; after
    // unfollow it goes from false to true.
    state.followed = !state.followed;
    // The runnable is optional: null skips the list refresh, but the event is still posted.
    if (dataSetChangeRunnable != null) {
      dataSetChangeRunnable.run();
    }
    postFollowEvent(state);
  }

  @SuppressLint("CheckResult")
  public static void unfollowWithLogin(final TagFollowState state,
      final Runnable dataSetChangeRunnable) {
    if (!Me.getInstance().isLoggedIn()) {
      ProxyRegistry.get(LoginModuleBridge.class).login(AppContext.getTopActivity(),
          3,
          ResourceUtils.getFormattedString(R.string.follow_tag_to_login),
          (requestCode, resultCode, data) -> unfollowWithLogin(state, dataSetChangeRunnable));
      return;
    }
    unfollow(state, dataSetChangeRunnable);
  }

  @SuppressLint("CheckResult")
  public static void unfollow(final TagFollowState state, final Runnable dataSetChangeRunnable) {
    state.followed = false;

    Tag tag = state.tag;
    ApiClient
        .getApiService().favoriteTag(tag.mId, tag.mType, false)
        .observeOn(SchedulerPools.MAIN_SCHEDULER)
        .subscribe(new Consumer<ApiResponse>() {
          @Override
          public void accept(ApiResponse actionFriendResponse) throws Exception {
            onFollowChanged(state);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            rollbackFollow(state, dataSetChangeRunnable);
          }
        });
  }
}
