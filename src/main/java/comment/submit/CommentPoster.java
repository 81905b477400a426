/*
 * Handles writing and posting a comment or reply on a feed. commentOnPhoto and reply open a
 * CommentInputFragment, logging the user in first when needed. Its listeners write typed text into
 * the text field, call postComment on send, and pass recorded voice to uploadVoice. Both posting
 * paths build a local DetailComment with CommentFactory, link it to the reply target if there is
 * one, and send it to the API. On success, applyNewComment copies the server's id, content, type
 * and voice into it, raises the feed's comment count and posts the comment on the EventBus.
 * Failures go to PostErrorLogger.
 */
package comment.submit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.app.fragment.FloatWithKeyboardFragment;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.detail.comment.input.CommentInputFragment;
import com.dalrario.kwik.model.DetailComment;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;

import app.activity.BaseActivity;
import app.analytics.AnalyticsReporter;
import app.common.ResourceUtils;
import app.data.model.DetailWrapper;
import app.data.model.FeedDetail;
import app.detail.logging.FeedLogHelper;
import app.detail.photo.FeedUris;
import app.feed.response.VoiceKeyInfo;
import app.feed.user.FeedUtils;
import app.network.ResponseMapper;
import app.network2.SchedulerPools;
import app.proxy.ProxyRegistry;
import app.network2.response.ApiResponse;
import app.util.DialogUtils;
import org.greenrobot.eventbus.EventBus;
import photo.detail.api.CommentApiProvider;
import photo.detail.api.model.NewComment;

public final class CommentPoster {

  public final Context context;
  public final Feed feed;
  /**
   * The draft shared with the input: it pre-fills each new input and is the text postComment
   * sends.
   */
  public String text;
  public Fragment fragment;
  /**
   * The comment being replied to, or null for a comment on the photo; uploadVoice and
   * PostCommentFunction read it, while postComment takes its target as an argument.
   */
  public DetailComment replyTarget;
  public DialogInterface.OnDismissListener dismissListener;
  public PostedCallback postedListener;

  public CommentPoster(Context context, Fragment fragment, Feed feed) {
    this(context, fragment, feed, "");
  }

  /**
   * Static accessors that let the listener and function classes in this package reach the poster's
   * state.
   */
  public static Context getContext(CommentPoster poster) {
    return poster.context;
  }

  public static Feed getFeed(CommentPoster poster) {
    return poster.feed;
  }

  public static DetailComment getReplyTarget(CommentPoster poster) {
    return poster.replyTarget;
  }

  public CommentPoster(Context context, Fragment fragment, Feed feed, String draft) {
    this.context = context;
    this.fragment = fragment;
    this.feed = feed;
    text = draft;
  }

  public static String updateText(CommentPoster poster, String text) {
    poster.text = text;
    return text;
  }

  public static void submit(CommentPoster poster, DetailComment comment) {
    poster.postComment(comment);
  }

  public static void onCommentSaved(CommentPoster poster, DetailComment comment, NewComment newComment) {
    poster.applyNewComment(comment, newComment);
  }

  public void commentOnPhoto() {
    String hint = ResourceUtils.getFormattedString(R.string.photo_comment_hint);
    // Clearing the target makes later voice posts plain comments on the photo.
    replyTarget = null;
    showInput(8, hint, null);
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void reply(DetailComment comment) {
    String hint = ResourceUtils.getFormattedString(R.string.reply_to, comment.comment.mAuthorName);
    // replyTarget stays set until commentOnPhoto clears it, so voice posts until then link to
    // this comment.
    replyTarget = comment;
    showInput(7, hint, comment);
  }

  public void setDismissListener(DialogInterface.OnDismissListener listener) {
    this.dismissListener = listener;
  }

  public void setPostedListener(PostedCallback postedListener) {
    this.postedListener = postedListener;
  }

  public final void showInput(final int requestCode, final String hint, final DetailComment comment) {
    // When logged out, the login callback reopens the input with the same arguments, and only if
    // the user is logged in by the time it runs.
    if (!Me.getInstance().isLoggedIn()) {
      LoginModuleBridge bridge = ProxyRegistry.get(LoginModuleBridge.class);
      bridge.login(context, requestCode,
          ResourceUtils.getFormattedString(R.string.comment_to_login), (resultCode, code, data) -> {
            if (Me.getInstance().isLoggedIn()) {
              showInput(requestCode, hint, comment);
            }
          });
    } else {
      // The input is pre-filled with the current draft, so text typed into an earlier input on
      // this poster shows again.
      FloatWithKeyboardFragment.Arguments arguments = new CommentInputFragment.Arguments()
          .setText(text)
          .setHint(hint)
          .setSendOnEnter(true)
          .setHideKeyboard(true)
          .setDismissOnBack(true);
      CommentInputFragment fragment = new CommentInputFragment();
      fragment.setArguments(arguments.toBundle());
      // requestCode and comment go to the listener so a send deferred by login can still use them;
      // a null comment makes the send a plain comment.
      fragment.setChangeListener(new CommentInputListener(this, requestCode, comment, fragment));
      fragment.setVoiceListener(new CommentVoiceListener(this));
      fragment.setOnDismissListener(dismissListener);
      DialogUtils.showFragment(((BaseActivity) context), fragment);
    }
  }

  @SuppressLint("CheckResult")
  public final void postComment(final DetailComment replyComment) {
    // The comment is built from the stored text field, so updateText must run before this.
    final DetailComment comment = new DetailComment(CommentFactory.buildComment(text, feed));
    if (replyComment != null) {
      linkReply(comment, replyComment);
    }
    // This request differs from the voice path only in passing 0 where that path passes 1, and an
    // empty string where it passes the upload key.
    CommentApiProvider.get()
        .addComment(
            comment.comment.mPhotoId,
            comment.comment.mPhotoUserId,
            FeedUris.buildUri(feed, "#addComment"),
            comment.comment.mContent,
            replyComment != null ? replyComment.comment.mAuthorId : "",
            replyComment != null ? replyComment.comment.mId : "",
            "0",
            String.valueOf(0),
            "")
        .map(new ResponseMapper<NewComment>())
        .observeOn(SchedulerPools.MAIN_SCHEDULER)
        .subscribe(newComment -> applyNewComment(comment, newComment), new PostErrorLogger(feed));
    // Analytics is recorded as soon as the request is sent, whether or not it later succeeds.
    AnalyticsReporter.trackVideoComment(feed, 0);
  }

  public void uploadVoice(String voiceFile, int durationSecond) {
    // A voice comment starts with empty text, and its reply link comes from replyTarget rather
    // than from an argument.
    final DetailComment comment = new DetailComment(CommentFactory.buildComment("", feed));
    if (replyTarget != null) {
      linkReply(comment, replyTarget);
    }
    // Steps: upload the file behind a loading indicator, unwrap the key, post a comment with it,
    // unwrap the NewComment, then apply it on the main thread; a failure at any step goes to
    // PostErrorLogger.
    CommentVoiceUploader.uploadVoice(voiceFile, durationSecond, (uploaded, total, task) -> false)
        .compose(new RxLoadingTransformer<ApiResponse<VoiceKeyInfo>>())
        .map(new ResponseMapper<VoiceKeyInfo>())
        .flatMap(new PostCommentFunction(this, comment))
        .map(new ResponseMapper<NewComment>())
        .observeOn(SchedulerPools.MAIN_SCHEDULER)
        .subscribe(new CommentPostedConsumer(this, comment), new PostErrorLogger(feed));
  }

  /**
   * Fills in the reply fields on the local copy only; the server request carries the target's
   * author and id separately.
   */
  public final void linkReply(DetailComment child, DetailComment main) {
    child.comment.mReplyToUserId = main.comment.mAuthorId;
    child.comment.mReplyToUserName = main.comment.mAuthorName;
    child.replyId = main.comment.mId;
  }

  /**
   * Runs on the main thread after a successful post. It adds exactly one to the count, even for a
   * reply, and the posted FeedDetail carries the updated local comment rather than the server
   * object.
   */
  public final void applyNewComment(DetailComment local, NewComment remote) {
    local.comment.mId = remote.mId;
    local.comment.mContent = remote.mContent;
    local.comment.mType = remote.mType;
    local.comment.mVoice = remote.mVoice;
    ToastUtil.normal(R.string.comment_success);
    FeedUtils.setCommentNum(feed, FeedUtils.getCommentNum(feed) + 1);
    EventBus.getDefault().post(new DetailWrapper(new FeedDetail(fragment, feed, local)));
    if (postedListener != null) {
      postedListener.onPosted();
    }
    FeedLogHelper.logActionWithType(feed, 7);
  }

  /**
   * Optional hook, called after each successful post once the count and event updates are done.
   */
  public interface PostedCallback {
    void onPosted();
  }
}
