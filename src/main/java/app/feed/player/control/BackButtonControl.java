/*
 * Handles back requests for the feed player from both the on-screen back icon and the activity's
 * back key, through handleBack. onBindPlayer wires the click and registers the back-press
 * callback, and unbind removes that callback when a holder is set. A request leaves fullscreen
 * when pinned, stops playback in play mode 2, and otherwise is not consumed.
 */
package app.feed.player.control;

import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.feed.R;

import app.activity.BackPressCallback;
import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import f.j.d.p.feeditem.FeedItem;

/** 后退按钮 */
public class BackButtonControl extends AutoPlayPresenter implements BackPressCallback {

  public ImageView backButton;

  @Override
  public void findViews() {
    super.findViews();
    backButton = (ImageView) findView(R.id.iv_control_back);
  }

  @Override public void unbind() {
    super.unbind();
    if (getHolder() != null) {
      getHolder().activity.removeBackPressCallback(this);
    }
  }

  @Override
  public void onBindPlayer(FeedItem model, PlayerHolder core) {
    super.onBindPlayer(model, core);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        handleBack(1);
      }
    });
    getHolder().activity.addBackPressCallback(this);
  }

  /** 返回操作 */
  public boolean handleBack(int reason) {
    // A click passes reason 1 and the back key passes reason 3. In play mode 2 these map to close
    // reasons 4 and 9, and any other reason keeps 0.
    int currentPlayMode = getPlayMode();
    boolean pinned = isPinned();
    int closeReason = 0;

    if (pinned) {
      getLogger().logBackClick(reason);
      getHolder().fullscreenHost.setFullscreen(false);
      return true;
    } else if (currentPlayMode == 2) {
      if (reason == 1) {
        closeReason = 4;
      } else if (reason == 3) {
        closeReason = 9;
      }
      getLogger().logBackClick(reason);
      stopPlayback(closeReason);
      return true;
    }

    // False means neither case applied, so this control does not handle the back press.
    return false;
  }

  @Override public boolean onBackPressed() {
    return handleBack(3);
  }
}
