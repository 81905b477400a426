/*
 * Builds and shows the bottom "more" menu for a feed item and sends each chosen entry to the
 * matching action class. The entries depend on who owns the feed. The owner gets only delete.
 * Others get report, plus dislike unless the position equals 2147483645. A test flag adds an extra
 * item with id 1 that calls FeedRemoveAction. The optional listener hears about delete, dislike
 * and report once the action call returns, but the id-1 item notifies nobody.
 */
package app.feed.more;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;

import app.activity.BaseActivity;
import app.config.test.TestConfig;
import app.feed.more.action.FeedDeleteAction;
import app.feed.more.action.FeedDislikeAction;
import app.feed.more.action.FeedRemoveAction;
import app.feed.more.action.FeedReportAction;
import app.feed.user.FeedUserUtils;
import app.ui.dialog.BottomMenuDialog;
import app.ui.dialog.BottomMenuDialog.MenuBuilder;
import app.ui.dialog.BottomMenuDialog.MenuItem;
import app.ui.dialog.BottomMenuDialog.MenuItemListener;
import app.util.DialogUtils;
import app.util.KeyUtils;

public final class FeedMoreMenu {

  public static void showFeedMenu(final BaseActivity activity, final Feed feed,
                                  final int position, final FeedMenuListener listener) {
    final MenuBuilder builder = new MenuBuilder();
    if (isOwnFeed(feed)) {
      builder.addItem(new MenuItem(R.string.delete));
    } else {
      if (position != 2147483645) {
        builder.addItem(new MenuItem(R.string.dislike));
      }
      builder.addItem(new MenuItem(R.string.report));
    }
    if (TestConfig.isVideoNegative()) {
      builder.addItem(new MenuItem(1, "踩作品"));
    }

    builder.setItemListener(new MenuItemListener() {
      @Override
      public void onItemSelected(int itemId) {
        // The listener is called whether the action sent its request or only started the login
        // flow and returned early.
        if (itemId == R.string.delete) {
          FeedDeleteAction.deleteFeed(activity, feed);
          if (listener != null) {
            listener.onDelete();
          }
        } else if (itemId == R.string.dislike) {
          FeedDislikeAction.dislikeFeed(activity, feed, position);
          if (listener != null) {
            listener.onDislike();
          }
        } else if (itemId == R.string.report) {
          FeedReportAction.reportFeed(activity, feed);
          if (listener != null) {
            listener.onReport();
          }
        } else if (itemId == 1) {
          FeedRemoveAction.removeFeed(activity, feed);
        }
      }
    });

    // Back key events are passed to the activity and its result is returned, so the activity
    // handles them as if no dialog were open. Other keys return false and keep the dialog's
    // default handling.
    builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (KeyUtils.isBackKey(keyCode)) {
          return activity.dispatchKeyEvent(event);
        }
        return false;
      }
    });
    builder.setCancelable(true);
    BottomMenuDialog menu = builder.build();
    DialogUtils.showDialog(activity, menu);
  }

  /**
   * Compares the current user singleton with the feed's author after conversion, so the result
   * depends on Me's equals implementation.
   */
  public static boolean isOwnFeed(Feed feed) {
    return Me.getInstance().equals(FeedUserUtils.convertToQUser(feed.mUser));
  }

  public interface FeedMenuListener {
    void onDislike();

    void onDelete();

    void onReport();
  }
}
