/*
 * Drives the beauty toggle button. On bind, the selected state is restored from RecordPrefs; each
 * click flips it, saves it and pushes it to the beauty controller through updateBeautyState.
 * onBind also registers BeautyListener and BeautyEventSubscriber, so recorder callbacks and bus
 * events animate the same view.
 */
package app.client.core.record.presenter;

import android.widget.ImageView;

import com.dalrario.kwik.record.R;

import app.bridge.RecordPrefs;
import f.j.d.da.draft.Draft2;
import app.core.main.record.presenter.context.RecordContext;
import camera.stats.CameraReporter;
import app.ui.drawable.DrawableFactory;
import app.util.TouchFeedback;

/**
 * 该类负责美颜按钮
 */
public final class BeautyPresenter extends RecordPanelBase {
  public ImageView beautyView;

  @Override
  public void bindViews() {
    super.bindViews();
    beautyView = (ImageView) findView(R.id.beauty_view);
  }

  /**
   * 根据按钮选中状态开启或关闭美颜.
   */
  public final void updateBeautyState() {
    // The view's selected flag alone decides the values: selected applies 50, 50 and unselected
    // applies 0, 0.
    if (beautyView.isSelected()) {
      recordDelegate.getBeautyController().applyBeauty(50, 50, null);
    } else {
      recordDelegate.getBeautyController().applyBeauty(0, 0, null);
    }
  }

  @Override
  public void onBind(Draft2 model, RecordContext rc) {
    super.onBind(model, rc);

    recordDelegate.addListener(new BeautyListener(this, this));
    eventBus.register(new BeautyEventSubscriber(this));

    beautyView.setImageDrawable(DrawableFactory.createDualLayerFromRes(R.drawable.ic_shoot_beautify_off_shadow,
        R.drawable.ic_shoot_beautify_on_shadow, false, false));

    beautyView.setSelected(RecordPrefs.getOpenBeauty());
    beautyView.setOnClickListener(v -> {
      CameraReporter.reportCameraFps(recordDelegate);

      v.setSelected(!v.isSelected());
      RecordPrefs.setOpenBeauty(v.isSelected());
      // Reports 1 when the new state is on and 2 when it is off.
      CameraReporter.reportBeautify(v.isSelected() ? 1 : 2);
      updateBeautyState();
    });
    TouchFeedback.setPressScale(beautyView);

    // Applies the restored preference once at bind, before any click has happened.
    updateBeautyState();
  }
}
