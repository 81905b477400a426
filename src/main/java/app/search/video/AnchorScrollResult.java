/*
 * Handles the result of a video detail screen opened from a paired row. When the screen returns a
 * different anchor, it scrolls the result list so that row sits just below the status and title
 * bars.
 */
package app.search.video;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.search.R;

import app.activity.callback.ActivityResultDispatcher;
import app.common.ResourceUtils;
import app.util.DisplayUtils;
import app.util.ViewUtils;

public class AnchorScrollResult extends ActivityResultDispatcher {

  public final RecyclerView recyclerView;
  public final VideoPairHolder holder;
  /**
   * Row index of the pair the detail screen was opened from.
   */
  public final int position;

  public AnchorScrollResult(VideoPairHolder holder, int position) {
    this.holder = holder;
    this.position = position;
    // The RecyclerView is taken from the parent of the holder's view at construction, so the
    // holder must be attached then.
    this.recyclerView = (RecyclerView) VideoPairHolder.getRootView(holder).getParent();
  }

  @Override
  public void onResultOk(Intent intent) {
    if (intent == null) {
      return;
    }

    int rawPosition = intent.getIntExtra("key_anchor_position", -1);
    // the extra holds a feed index, each row shows two feeds
    int anchorPosition = rawPosition / 2;

    // A missing extra gives -1 and returns. Example: a raw value of 7 gives row 3, which is
    // skipped if the screen was opened from row 3.
    if (rawPosition == -1 || anchorPosition == -1 || anchorPosition == position) {
      return;
    }

    if (recyclerView == null) {
      return;
    }

    // The offset puts the row below the status bar plus the title bar instead of under them. The
    // layout manager must be a LinearLayoutManager for the cast.
    int offset = DisplayUtils.getStatusBarHeight((Context) ViewUtils.getContext(recyclerView)) + ResourceUtils.getDimenPx(R.dimen.title_bar_height);
    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(anchorPosition, offset);
  }
}
