/*
 * Intercepts volume keys on the detail page to show a volume dialog. During bindData, while
 * isBound() is false, it adds a key listener to the activity. A volume key, when canShowTips
 * allows it, is consumed and either updates the volume on the dialog already showing or shows the
 * dialog. The dialog is created on first use and then reused.
 */
package app.detail.titlebar;

import app.activity.BaseActivity;
import app.presenter.BasePresenter;
import app.design.dialog.volume.VolumeDialogBase;
import app.design.dialog.volume.VolumeTopDialog;
import app.util.DialogUtils;
import app.util.KeyUtils;

public class TitleKeyEventPresenter<MODEL, CONTEXT> extends BasePresenter<MODEL, CONTEXT> {
  public VolumeDialogBase tipsDialog;

  @Override
  public void bindData(MODEL model, CONTEXT context) {
    super.bindData(model, context);
    if (!isBound()) {
      ((BaseActivity) getActivity()).addKeyEventListener((keyCode, event) -> {
        if (canShowTips() && KeyUtils.isVolumeKey(keyCode)) {
          showTips(keyCode);
          // true marks the key as handled; any other key, or any key while canShowTips is false,
          // returns false.
          return true;
        }
        return false;
      });
    }
  }

  public void showTips(int keyCode) {
    if (tipsDialog == null) {
      tipsDialog = new VolumeTopDialog();
    }
    // getDialog() is null before the dialog is first shown, so the first press shows it and later
    // presses only update the volume while it is showing.
    if (tipsDialog.getDialog() != null && tipsDialog.getDialog().isShowing()) {
      tipsDialog.setVolume(keyCode);
    } else {
      DialogUtils.showDialog((BaseActivity) getActivity(), tipsDialog);
    }
  }

  /**
   * Subclasses can override this to return false and leave volume keys unhandled.
   */
  public boolean canShowTips() {
    return true;
  }
}
