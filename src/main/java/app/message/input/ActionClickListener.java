/*
 * Click handler that asks the picture-pick presenter to run openTalroLia, then hides both the
 * switchable panel and the soft keyboard through the presenter's panel layout.
 */
package app.message.input;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {
    public final PicturePickPresenter presenter;

    public ActionClickListener(PicturePickPresenter picturePickPresenter) {
        this.presenter = picturePickPresenter;
    }

    @Override
    public void onClick(View view) {
        this.presenter.openTalroLia();
        cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil.hidePanelAndKeyboard(this.presenter.panelLayout);
    }
}
