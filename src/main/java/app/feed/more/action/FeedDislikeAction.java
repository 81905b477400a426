/*
 * Sends negative feedback for a feed. If the user is logged out, login starts with request code 15
 * and a DislikeLoginCallback that replays the call with the same position. Otherwise the request
 * carries the photo id, the position, a URI built from the feed and the feed's track key. The
 * response is mapped by ResponseMapper and observed on the main scheduler. Success shows a toast
 * and posts a NameHolder with the photo id on the default EventBus, and failures go to
 * ErrorHandler.
 */
package app.feed.more.action;

import android.annotation.SuppressLint;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.util.ToastUtil;

import app.activity.BaseActivity;
import app.common.ErrorHandler;
import app.common.ResourceUtils;
import app.data.model.NameHolder;
import app.detail.photo.FeedUris;
import app.feed.user.FeedUtils;
import app.net.api.ApiClient;
import app.network2.SchedulerPools;
import app.network.ResponseMapper;
import app.proxy.ProxyRegistry;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * 不喜欢相关action
 */
public final class FeedDislikeAction {

  @SuppressLint("CheckResult")
  public static void dislikeFeed(final BaseActivity activity, final Feed feed, int position) {
    if (!Me.getInstance().isLoggedIn()) {
      ProxyRegistry.get(LoginModuleBridge.class).login(activity, 15,
              null, new DislikeLoginCallback(activity, feed, position));
      return;
    }

    // The id is read once, so the request and the posted event use the same value.
    final String photoId = FeedUtils.getPhotoId(feed);
    ApiClient.getApiService().negativeFeedback(photoId,
            position,
            FeedUris.buildUri(feed),
            FeedUtils.getPhotoTrackKey(feed))
            .map(new ResponseMapper<>())
            .observeOn(SchedulerPools.MAIN_SCHEDULER)
            .subscribe(new Consumer<Object>() {
                         @Override
                         public void accept(Object response) {
                           // The success string takes no format arguments, hence the empty array.
                           ToastUtil.normal(ResourceUtils.getFormattedString(
                                   R.string.dislike_feed_success_detail, new Object[0]));
                           EventBus.getDefault().post(new NameHolder(photoId));
                         }
                       },
                    new Consumer<Throwable>() {
                      @Override
                      public void accept(Throwable throwable) {
                        ErrorHandler.handleError(throwable);
                      }
                    });
  }
}
