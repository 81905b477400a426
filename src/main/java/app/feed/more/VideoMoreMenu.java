/*
 * Shows the "more" menu for a downloaded video and handles its two entries. "View original post"
 * is offered only when the video's author id differs from the current user's id, and opens the
 * photo detail screen for that one video. "Delete download" is always offered and leads to a
 * confirmation dialog. Both paths log the click through DetailLogger before acting. Both methods
 * cast the Activity to BaseActivity, so callers must pass a BaseActivity or a ClassCastException
 * is thrown.
 */
package app.feed.more;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.dalrario.kwik.R;
import com.dalrario.kwik.detail.PhotoDetailActivity;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.Video;

import app.activity.BaseActivity;
import app.detail.logging.DetailLogger;
import app.photo.cache.PhotoDownloadManager;
import app.player.page.PhotoPageParams;
import app.ui.dialog.BottomMenuDialog;
import app.ui.dialog.BottomMenuDialog.MenuBuilder;
import app.ui.dialog.BottomMenuDialog.MenuItem;
import app.ui.dialog.DesignAlertDialog;
import app.ui.drawable.DrawableFactory;
import app.util.DialogUtils;
import app.util.KeyUtils;

public final class VideoMoreMenu {

  public static void showVideoMenu(final Activity activity, final Video video) {
    final Drawable viewOriginalIcon = DrawableFactory.createTintedDrawable(
            R.drawable.ic_media_video, R.color.color_000000_alpha_54);
    final Drawable deleteIcon = DrawableFactory.createTintedDrawable(
            R.drawable.ic_universal_trashbin, R.color.color_000000_alpha_54);

    final MenuBuilder menuBuilder = new MenuBuilder();
    // TextUtils.equals treats two null ids as equal, so a null author id with a null current user
    // id also hides the entry.
    if (!TextUtils.equals(video.mAuthor.mId, Me.getInstance().getUserId())) {
      final MenuItem viewOriginal = new MenuItem(R.string.photo_detail_more_view_original_post);
      viewOriginal.setIcon(viewOriginalIcon);
      menuBuilder.addItem(viewOriginal);
    }
    final MenuItem delete = new MenuItem(R.string.photo_detail_more_delete_download);
    delete.setIcon(deleteIcon);
    menuBuilder.addItem(delete);

    menuBuilder.setItemListener(new BottomMenuDialog.MenuItemListener() {
      @Override
      public void onItemSelected(int itemId) {
        if (itemId == R.string.photo_detail_more_view_original_post) {
          DetailLogger.logViewOriginalPostClick(video);
          // The int argument is passed to the builder as given. setShowSinglePage and setPhotoId
          // then limit the detail screen to this video's id.
          final PhotoPageParams.PhotoPageParamsBuilder builder
                  = new PhotoPageParams.PhotoPageParamsBuilder(2147483643);
          builder.setShowSinglePage(true);
          builder.setPhotoId(video.mId);
          final PhotoPageParams params = builder.build();
          // The cast here runs only when the entry is tapped, so a non-BaseActivity caller fails
          // at this point rather than when the menu is built.
          PhotoDetailActivity.startPhotoDetail((BaseActivity) activity, 0, null, params);

        } else if (itemId == R.string.photo_detail_more_delete_download) {
          DetailLogger.logDownloadDeleteClick(video);
          confirmDeleteVideo(activity, video);
        }
      }
    });
    // Back key events go to the activity and its result is returned. Any other key returns false,
    // leaving it to the dialog.
    menuBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (KeyUtils.isBackKey(keyCode)) {
          return activity.dispatchKeyEvent(event);
        }
        return false;
      }
    });

    final BottomMenuDialog menu = menuBuilder.build();
    DialogUtils.showDialog((BaseActivity) activity, menu);
  }

  /**
   * Only the positive button has a listener. It removes the video from the download manager and
   * then finishes the calling activity. Cancel is given a null listener.
   */
  public static void confirmDeleteVideo(final Activity activity, final Video video) {
    final BaseActivity baseActivity = (BaseActivity) activity;
    final DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
    builder.setNegativeTextColor(R.color.color_177fe2);
    builder.setPositiveTextColor(R.color.color_e52556);
    builder.setMessage(R.string.photo_detail_more_delete_download_msg);
    builder.setPositiveButton(R.string.ok, new DesignAlertDialog.ButtonClickListener() {
      @Override
      public void onClick(final DesignAlertDialog dialog) {
        PhotoDownloadManager.removeVideo(video);
        activity.finish();
      }
    });
    builder.setNegativeButton(R.string.cancel, null);
    DialogUtils.showDialog(baseActivity, builder.build());
  }
}
