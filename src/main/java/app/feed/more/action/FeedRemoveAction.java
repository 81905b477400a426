/*
 * Marks a feed's photo as negative on the server for the test menu entry. Logged-out users are
 * sent to login with request code 15 and a RemoveLoginCallback that retries the call. The success
 * value is dropped through an empty consumer and errors are only printed. With no observeOn,
 * neither callback is moved to the main scheduler.
 */
package app.feed.more.action;

import android.annotation.SuppressLint;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;

import app.activity.BaseActivity;
import app.feed.user.FeedUtils;
import app.proxy.ProxyRegistry;
import photo.detail.api.CommentApiProvider;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

/**
 * 移除负反馈视频action
 */
public final class FeedRemoveAction {

  @SuppressLint("CheckResult")
  public static void removeFeed(final BaseActivity activity, final Feed feed) {
    if (!Me.getInstance().isLoggedIn()) {
      ProxyRegistry.get(LoginModuleBridge.class).login(activity, 15,
              null, new RemoveLoginCallback(activity, feed));
      return;
    }

    CommentApiProvider.get()
            .setPhotoNegative(FeedUtils.getPhotoId(feed))
            .subscribe(Functions.emptyConsumer(), new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
              }
            });
  }
}
