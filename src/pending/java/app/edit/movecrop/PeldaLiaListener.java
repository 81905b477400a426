package app.edit.movecrop;

import com.dalrario.kwik.moveeffect.presenter.model.PeldaLiaInfo;

import app.peldalia.OnPeldaLiaListener;

public class PeldaLiaListener implements OnPeldaLiaListener {

  public final MoveImagePresenter presenter;
  public final PeldaLiaInfo editInfo;

  public PeldaLiaListener(MoveImagePresenter presenter, PeldaLiaInfo editInfo) {
    this.presenter = presenter;
    this.editInfo = editInfo;
  }

  @Override
  public void onFrameTimeChanged(long frameTime) {
    MoveImagePresenter.getEditState(presenter)
        .mPeldaLiaInfo.mMoveEffectInfo.mMoveFrameTime = frameTime;
    MoveImagePresenter.getMoveEffectRenderer(presenter).setFrameTime(frameTime);
  }

  @Override
  public void onEditInfoChanged(PeldaLiaInfo editInfo) {
    MoveImagePresenter.updatePeldaLiaInfo(presenter, editInfo, false);
  }

  @Override
  public void onPlayingChanged(boolean playing) {
  }

  @Override
  public void onEditStateChanged(boolean editing, PeldaLiaInfo editInfo) {
    MoveImagePresenter.getMoveEffectRenderer(presenter).setEditing(editing);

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
    MoveImagePresenter.updatePeldaLiaInfo(presenter, editInfo, true);
    presenter.playerController.play();
  }

  @Override
  public void onCancel() {
    MoveImagePresenter.updatePeldaLiaInfo(presenter, editInfo, true);
    presenter.playerController.play();
  }
}
