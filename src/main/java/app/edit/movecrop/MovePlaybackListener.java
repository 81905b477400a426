/*
 * Player listener that reapplies the session's move info through applyPeldaLiaInfo when one of two
 * flags on MoveImagePresenter is set. The crop-transform flag is handled on the next rendered
 * frame and the move-effect flag on the next play. Each flag is cleared before applying, so
 * setting it once leads to a single reapply.
 */
package app.edit.movecrop;

import com.kwai.video.editorsdk2.PreviewPlayer;

import app.editor.media.player.PlayerController;
import app.edit.movecrop.project.EditSessionState;

/**
 * 图片移动参数渲染的播放监听.
 */
public class MovePlaybackListener extends PlayerController.PlayerEventAdapter {

  public final MoveImagePresenter presenter;
  public final EditSessionState model;

  public MovePlaybackListener(MoveImagePresenter presenter, EditSessionState model) {
    this.presenter = presenter;
    this.model = model;
  }

  @Override
  public void onFrameRender(PreviewPlayer player, double timestamp, long[] imageData) {
    super.onFrameRender(player, timestamp, imageData);
    if (MoveImagePresenter.shouldUseCropTransform(presenter)) {
      // The flag is cleared before applying, so later frames skip this branch until something sets
      // it again.
      MoveImagePresenter.setUseCropTransform(presenter, false);
      MoveImagePresenter.applyPeldaLiaInfo(presenter, model.mPeldaLiaInfo, true);
    }
  }

  @Override
  public void onPlay(PreviewPlayer player) {
    super.onPlay(player);
    if (MoveImagePresenter.isMoveEffectEnabled(presenter)) {
      // This is set by MoveFragmentCallback when a fragment pauses, so the first play afterwards
      // reapplies the move info.
      MoveImagePresenter.setMoveEffectEnabled(presenter, false);
      MoveImagePresenter.applyPeldaLiaInfo(presenter, model.mPeldaLiaInfo, true);
    }
  }
}
