/*
 * Bridges PeldaLia editor callbacks into MoveImagePresenter. Frame-time changes go into the
 * session's move-effect info and the renderer. Live edit-info changes are applied with false,
 * while ending or cancelling an edit applies info with true and resumes playback. Entering edit
 * mode enables the renderer and plays; leaving it disables the renderer and pauses.
 */
package app.edit.movecrop;

import com.dalrario.kwik.moveeffect.presenter.model.PeldaLiaInfo;

public class PeldaLiaListener implements app.peldalia.PeldaLiaListener {

  public final MoveImagePresenter presenter;
  public final PeldaLiaInfo editInfo;

  public PeldaLiaListener(MoveImagePresenter presenter, PeldaLiaInfo editInfo) {
    this.presenter = presenter;
    this.editInfo = editInfo;
  }

  @Override
  public void onFrameTimeChanged(long frameTime) {
    ((app.edit.movecrop.project.EditSessionState) MoveImagePresenter.sessionStateOf(presenter))
        .mPeldaLiaInfo.mMoveEffectInfo.mMoveFrameTime = frameTime;
    // The model and the renderer both receive the same frame time, so the saved session matches
    // what is being drawn.
    MoveImagePresenter.getMoveEffectRenderer(presenter).setFrameTime(frameTime);
  }

  @Override
  public void onEditInfoChanged(PeldaLiaInfo editInfo) {
    MoveImagePresenter.applyPeldaLiaInfo(presenter, editInfo, false);
  }

  @Override
  public void onPlayingChanged(boolean playing) {
  }

  @Override
  public void onEditStateChanged(boolean editing, PeldaLiaInfo editInfo) {
    MoveImagePresenter.getMoveEffectRenderer(presenter).setEnabled(editing);

    if (editing) {
      presenter.playerController.play();
    } else {
      presenter.playerController.pausePlayer();
    }
  }

  @Override
  public void onEditStart(PeldaLiaInfo editInfo) {
  }

  @Override
  public void onEditEnd(PeldaLiaInfo editInfo) {
    MoveImagePresenter.applyPeldaLiaInfo(presenter, editInfo, true);
    presenter.playerController.play();
  }

  @Override
  public void onCancel() {
    // Cancel applies the editInfo given when this listener was constructed, not any info from the
    // edit in progress.
    MoveImagePresenter.applyPeldaLiaInfo(presenter, editInfo, true);
    presenter.playerController.play();
  }
}
