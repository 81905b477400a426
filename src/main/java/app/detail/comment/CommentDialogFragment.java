/*
 * Shows a bottom sheet with the comment and like tabs for one feed. newInstance puts the formatted
 * comment and like counts, the feed and an optional comment into the arguments. onCreateView
 * inflates the layout and places a CommentLikeFragment, built from those same arguments, in the
 * container through the child fragment manager. The static show hands the dialog to DialogUtils
 * and then posts a StopVoicePlayEvent on the default EventBus. onResume records a start time that
 * onPause uses to log how long the sheet stayed in front, and showing and dismissing both tolerate
 * state loss.
 */
package app.detail.comment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.Comment;
import com.dalrario.kwik.model.Feed;

import app.activity.BaseActivity;
import app.detail.comment.event.StopVoicePlayEvent;
import app.detail.logging.FeedLogHelper;
import app.common.ResourceUtils;
import app.util.DialogUtils;
import app.common.span.ExpandedBottomSheetDialog;

import org.greenrobot.eventbus.EventBus;

public class CommentDialogFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
  /**
   * Child fragment in the container, either found again in the child manager or newly created in
   * onCreateView, and cleared in onDestroyView.
   */
  public CommentLikeFragment commentFragment;
  public long showStartTime;

  public static void show(BaseActivity activity, Feed feed, Comment comment) {
    DialogUtils.showDialog(activity, newInstance(feed, comment));
    EventBus.getDefault().post(new StopVoicePlayEvent());
  }

  @Override
  public void dismiss() {
    // Every dismissal, including plain dismiss(), goes through the state-loss tolerant path below.
    this.dismissAllowingStateLoss();
  }

  @Override
  public void dismissAllowingStateLoss() {
    try {
      super.dismissAllowingStateLoss();
    } catch (Throwable error) {
      // Fall back to cancelling the dialog directly.
      try {
        // If the fragment path throws, the sheet is closed by cancelling the Dialog itself, after
        // making it cancelable so cancel is not blocked; a null getDialog() here lands in the
        // inner catch, which only prints the trace.
        this.setCancelable(true);
        this.getDialog().setCanceledOnTouchOutside(true);
        this.getDialog().cancel();
      } catch (Throwable cancelError) {
        cancelError.printStackTrace();
      }
    }

  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Uses ExpandedBottomSheetDialog with the detail bottom sheet theme in place of the default
    // bottom sheet dialog.
    return new ExpandedBottomSheetDialog(this.getContext(), R.style.Theme_Detail_BottomSheetDialog);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops the reference so the destroyed child fragment is not held until the next onCreateView.
    this.commentFragment = null;
  }

  /**
   * Logs the time since onResume() ran; showStartTime is 0 before that.
   */
  @Override
  public void onPause() {
    super.onPause();
    // The feed is read back from the arguments set in newInstance, and the elapsed time is in
    // milliseconds.
    FeedLogHelper.logShowComment((Feed) this.getArguments().getParcelable("key_feed"), System.currentTimeMillis() - this.showStartTime);
  }

  @Override
  public void onResume() {
    super.onResume();
    this.showStartTime = System.currentTimeMillis();
  }

  public static CommentDialogFragment newInstance(Feed feed, Comment comment) {
    Bundle args = new Bundle();
    // Titles are formatted once, from the counts at creation time; for example, an mCommentNum of
    // 12 is baked into the comment_count string and is not refreshed later.
    args.putString("comment_title", ResourceUtils.getFormattedString(R.string.comment_count, feed.mCount.mCommentNum));
    args.putString("like_title", ResourceUtils.getFormattedString(R.string.comment_like_count, feed.mCount.mLikeNum));
    args.putParcelable("key_feed", feed);
    // When there is no comment, key_comment is left out, and readers such as DetailCommentFragment
    // then get null for it.
    if (comment != null) {
      args.putParcelable("key_comment", comment);
    }

    CommentDialogFragment dialogFragment = new CommentDialogFragment();
    dialogFragment.setArguments(args);
    return dialogFragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_photo_detail_comment_dialog, container, false);
    // If the child manager already holds a fragment in the container, for example after
    // recreation, that fragment is reused instead of a second one being built.
    this.commentFragment = (CommentLikeFragment)this.getChildFragmentManager().findFragmentById(R.id.detail_comment_container);
    if (this.commentFragment == null) {
      this.commentFragment = CommentLikeFragment.newInstance(this.getArguments());
    }

    FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
    // replace keeps only one fragment in the container, even when it is the one found above.
    transaction.replace(R.id.detail_comment_container, this.commentFragment);
    transaction.commitAllowingStateLoss();
    return view;
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    // Adds the fragment with commitAllowingStateLoss instead of the base show's commit, so showing
    // after the state is saved does not throw.
    FragmentTransaction transaction = manager.beginTransaction();
    transaction.add(this, tag);
    transaction.commitAllowingStateLoss();
  }
}
