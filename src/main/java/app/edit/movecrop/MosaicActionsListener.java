/*
 * Feeds edits from the mosaic editor back into MosaicPresenter. Cancel, confirm and each change
 * all replace the session's mosaic actions, and confirm also reports them. A change that alters
 * the number of actions triggers a new panel-height animation.
 */
package app.edit.movecrop;

import com.dalrario.kwik.mosaic.MosaicAction;

import app.edit.duration.placeholder.EditReporter;
import app.mosaic.edit.MosaicEditFragment;

import java.util.List;

public class MosaicActionsListener implements MosaicEditFragment.MosaicListener {
  public final MosaicPresenter presenter;
  public int actionCount;

  public MosaicActionsListener(MosaicPresenter presenter) {
    this.presenter = presenter;
    // Starting from the model's current count means a first change with the same number of actions
    // causes no refresh.
    this.actionCount = MosaicPresenter.getMosaicEditModel(presenter).mMosaicActions.size();
  }

  @Override
  public void onCancel(List<MosaicAction> actions) {
    presenter.setMosaicActions(actions);
  }

  @Override
  public void onConfirm(List<MosaicAction> actions) {
    presenter.setMosaicActions(actions);
    EditReporter.reportMosaicConfirm(actions);
  }

  @Override
  public void onChange(List<MosaicAction> actions) {
    presenter.setMosaicActions(actions);
    if (actionCount != actions.size()) {
      actionCount = actions.size();
      // 根据action的数目刷新view的大小.
      MosaicPresenter.refreshMosaic(presenter);
    }
  }
}
