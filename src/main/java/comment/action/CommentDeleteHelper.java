/*
 * Confirms and then performs a comment deletion. confirmDelete shows a two-button dialog whose
 * delete button closes it and calls deleteComment, which sends the delete request behind a loading
 * indicator. On success, on the main thread, the feed's comment count drops by the number of
 * removed ids and a DetailWrapper carrying those ids is posted on the EventBus for listeners to
 * update their lists. Both methods cast the context to BaseActivity, so it must be one.
 */
package comment.action;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.DetailComment;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;

import app.activity.BaseActivity;
import app.common.ResourceUtils;
import app.data.model.DetailWrapper;
import app.data.model.FeedDetail;
import app.feed.user.FeedUtils;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;
import app.net.handler.ThrowableLogger;
import app.ui.dialog.DesignAlertDialog;
import app.util.DialogUtils;
import org.greenrobot.eventbus.EventBus;
import photo.detail.api.CommentApiProvider;
import photo.detail.api.model.DeletedCommentIds;

public final class CommentDeleteHelper {

  public static void confirmDelete(Context context, Fragment fragment, DetailComment comment, Feed feed) {
    DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
    String message;
    // Main comments get their own warning text and replies get the generic one; the rest of the
    // dialog is the same for both.
    if (comment.isMainComment()) {
      message = ResourceUtils.getFormattedString(R.string.comment_main_delete_tip);
    } else {
      message = ResourceUtils.getFormattedString(R.string.are_you_sure_to_remove);
    }
    builder.setMessage(message);
    builder.setNegativeButton(ResourceUtils.getFormattedString(R.string.cancel), new DesignAlertDialog.ButtonClickListener() {
      @Override
      public void onClick(DesignAlertDialog dialog) {
        dialog.dismiss();
      }
    });
    builder.setPositiveButton(ResourceUtils.getFormattedString(R.string.delete), new DesignAlertDialog.ButtonClickListener() {
      @Override
      public void onClick(DesignAlertDialog dialog) {
        dialog.dismiss();
        deleteComment(context, fragment, comment, feed);
      }
    });
    DesignAlertDialog dialog = builder.build();
    DialogUtils.showDialog((BaseActivity) context, dialog);
  }

  @SuppressLint("CheckResult")
  public static void deleteComment(final Context context, final Fragment fragment, final DetailComment comment, final Feed feed) {
    // The config holds the activity and the processing message that RxLoadingTransformer shows
    // while the request runs.
    RxLoadingTransformer.LoadingConfig config = new RxLoadingTransformer.LoadingConfig(((BaseActivity) context));
    config.setMessageRes(R.string.processing_and_wait);
    // On failure only ThrowableLogger runs, so the feed's count and lists are left unchanged.
    CommentApiProvider.get()
        .deleteComment(comment.comment.mId, comment.comment.mPhotoId, comment.comment.mPhotoUserId)
        .map(new ResponseMapper<DeletedCommentIds>())
        .compose(new RxLoadingTransformer<DeletedCommentIds>(config))
        .observeOn(SchedulerPools.MAIN_SCHEDULER)
        .subscribe(result -> {
          // An empty id list falls back to the deleted comment's own id, so the count always drops
          // by at least one; three returned ids lower a count of 10 to 7.
          if (result.mIds.isEmpty()) {
            result.mIds.add(comment.comment.mId);
          }
          FeedUtils.setCommentNum(feed, FeedUtils.getCommentNum(feed) - result.mIds.size());
          EventBus.getDefault().post(new DetailWrapper(new FeedDetail(fragment, feed, result.mIds)));
        }, new ThrowableLogger());
  }
}
