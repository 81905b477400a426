/*
 * Deletes the user's own feed after login and confirmation. If the user is logged out, deleteFeed
 * starts the login module with request code 13 and a DeleteLoginCallback that calls deleteFeed
 * again on success. Otherwise it creates one FeedActionLogger, logs the start event and shows a
 * confirm dialog. OK runs performDelete, while the cancel button or dismissing the dialog logs
 * status nine. performDelete sends the delete request with the feed's user and photo ids and
 * handles the result on the main scheduler.
 */
package app.feed.more.action;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.util.Log;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;

import app.activity.BaseActivity;
import app.common.ErrorHandler;
import app.data.model.FeedItem;
import app.detail.logging.FeedActionLogger;
import app.feed.user.FeedUtils;
import app.network2.SchedulerPools;
import app.proxy.ProxyRegistry;
import app.ui.dialog.DesignAlertDialog;
import app.util.DialogUtils;
import app.util.ObjectCache;
import photo.detail.api.CommentApiProvider;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * 删除作品相关action
 */
public final class FeedDeleteAction {

  public static void deleteFeed(final BaseActivity activity, final Feed feed) {
    if (!Me.getInstance().isLoggedIn()) {
      ProxyRegistry.get(LoginModuleBridge.class).login(activity, 13,
              null, new DeleteLoginCallback(activity, feed));
      return;
    }

    // One logger instance is shared by the dialog callbacks and the request callbacks, so every
    // outcome of this delete is logged against the same feed.
    final FeedActionLogger logger = new FeedActionLogger(feed);
    logger.logPlayStart();
    final DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
    builder.setCancelable(true);
    builder.setMessage(R.string.photo_detail_more_delete_download_msg);
    builder.setPositiveTextColor(R.color.color_e52556);
    builder.setNegativeTextColor(R.color.color_177fe2);
    builder.setPositiveButton(R.string.ok, new DesignAlertDialog.ButtonClickListener() {
      @Override
      public void onClick(final DesignAlertDialog dialog) {
        performDelete(feed, logger);
      }
    });
    builder.setNegativeButton(R.string.cancel, new DesignAlertDialog.ButtonClickListener() {
      @Override
      public void onClick(final DesignAlertDialog dialog) {
        logger.logStatusNine();
      }
    });
    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(final DialogInterface dialog) {
        logger.logStatusNine();
      }
    });
    DialogUtils.showDialog(activity, builder.build());
  }

  /**
   * The returned subscription is not kept, which is why the CheckResult lint is suppressed, and
   * the request cannot be cancelled from here.
   */
  @SuppressLint("CheckResult")
  public static void performDelete(final Feed feed, final FeedActionLogger logger) {
    CommentApiProvider.get()
            .deletePhoto(FeedUtils.getUserId(feed), FeedUtils.getPhotoId(feed))
            .observeOn(SchedulerPools.MAIN_SCHEDULER)
            .subscribe(new Consumer<Object>() {
              @Override
              public void accept(final Object response) {
                // On success, the success status is logged, a cache entry is written and a
                // FeedItem built from the feed and 6 is posted on the default EventBus.
                logger.logStatusSeven();
                ObjectCache.put(0, 1);
                EventBus.getDefault().post(new FeedItem(feed, 6));
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(final Throwable throwable) {
                // The full stack trace text goes to the logger before ErrorHandler receives the
                // throwable.
                logger.logCustomStatus(Log.getStackTraceString(throwable));
                ErrorHandler.handleError(throwable);
              }
            });
  }
}
