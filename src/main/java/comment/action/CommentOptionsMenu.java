/*
 * Builds and shows the bottom-sheet menu of actions for one comment and sends the chosen item to
 * the matching helper. The items depend on the viewer: the comment's author gets copy, reply and
 * delete; the photo's owner gets copy, reply, report and delete; anyone else gets copy, reply and
 * report. Comments of type 1 drop copy. Each item is identified by its title string resource,
 * which handleOption matches to dispatch. The dialog field holds the open menu until its dismiss
 * listener clears it.
 */
package comment.action;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.DetailComment;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;

import app.activity.BaseActivity;
import app.ui.dialog.BottomMenuDialog;
import app.util.DialogUtils;

public final class CommentOptionsMenu {

  public final DetailComment comment;
  public final Feed feed;
  /**
   * Null when no menu is open; dismiss uses it to close the menu from outside.
   */
  public BottomMenuDialog dialog;

  public CommentOptionsMenu(DetailComment comment, Feed feed) {
    this.comment = comment;
    this.feed = feed;
  }

  public void show(final BaseActivity activity, final Fragment fragment) {
    // Only show checks for a null comment; the option builders and handlers dereference it
    // directly.
    if (comment == null) return;
    final int[] options = getOptionIds();
    BottomMenuDialog.MenuBuilder menuBuilder = new BottomMenuDialog.MenuBuilder();
    menuBuilder.setTitleRes(R.string.comment_options_title);
    for (int titleRes : options) {
      BottomMenuDialog.MenuItem menuItem = new BottomMenuDialog.MenuItem(titleRes);
      menuBuilder.addItem(menuItem);
    }
    menuBuilder.setItemListener(new BottomMenuDialog.MenuItemListener() {
      @Override
      public void onItemSelected(int titleRes) {
        handleOption(activity, fragment, titleRes);
      }
    });
    menuBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        CommentOptionsMenu.this.dialog = null;
      }
    });
    dialog = menuBuilder.build();
    DialogUtils.showDialog(activity, dialog);
  }

  public final int[] buildOptions() {
    // The author check comes first, so a user who wrote the comment and also owns the photo gets
    // the author list, without report.
    if (TextUtils.equals(Me.getInstance().getUserId(), comment.comment.mAuthorId)) {
      return new int[]{R.string.copy, R.string.reply, R.string.delete};
    } else if (TextUtils.equals(Me.getInstance().getUserId(), comment.comment.mPhotoUserId)) {
      return new int[]{R.string.copy, R.string.reply, R.string.report, R.string.delete};
    }
    return new int[]{R.string.copy, R.string.reply, R.string.report};
  }

  // Same options without the first one (copy)
  public final int[] buildReplyOptions() {
    int[] origin = buildOptions();
    // Every list from buildOptions starts with copy, so dropping index 0 turns the owner's four
    // items into reply, report, delete.
    int[] replies = new int[origin.length - 1];
    System.arraycopy(origin, 1, replies, 0, replies.length);
    return replies;
  }

  public final int[] getOptionIds() {
    // Type 1 gets the list without copy; every other type gets the full list.
    if (comment.comment.mType == 1) {
      return buildReplyOptions();
    } else {
      return buildOptions();
    }
  }

  public void dismiss() {
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  /**
   * Options are matched by their title resource id; an id matching none of the four does nothing.
   */
  public final void handleOption(Context context, Fragment fragment, int option) {
    if (option == R.string.reply) {
      CommentReplyHelper.startReply(context, fragment, comment, feed);
    } else if (option == R.string.copy) {
      CommentCopyHelper.copyComment(comment);
    } else if (option == R.string.report) {
      CommentReportHelper.reportComment(context, comment, feed);
    } else if (option == R.string.delete) {
      CommentDeleteHelper.confirmDelete(context, fragment, comment, feed);
    }
  }
}
