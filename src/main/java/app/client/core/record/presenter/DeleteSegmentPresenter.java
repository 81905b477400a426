/*
 * Runs the delete-last-segment button as a two-tap action. The first tap selects the button and
 * posts PositionEvent(1), which SegmentStateSubscriber turns into a pending-segment highlight on
 * the progress bar. The second tap removes the last segment, deselects the button and posts
 * PositionEvent(2) to clear the highlight. DeleteSegmentListener and DeleteSegmentSubscriber,
 * registered on bind, also change this button.
 */
package app.client.core.record.presenter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;

import com.dalrario.kwik.record.R;

import app.common.ResourceUtils;
import f.j.d.da.draft.Draft2;
import app.core.main.record.presenter.context.RecordContext;
import app.core.main.record.presenter.event.PositionEvent;
import camera.stats.CameraReporter;
import app.ui.drawable.DrawableFactory;
import app.util.TouchFeedback;

/**
 * 该类负责删除片段按钮的业务。
 */
public final class DeleteSegmentPresenter extends RecordPanelBase {
  public ImageButton deleteButton;

  /**
   * Lets DeleteSegmentSubscriber read the bound model.
   */
  public static Object getHostForDelete(DeleteSegmentPresenter deletePresenter) {
    return deletePresenter.getModel();
  }

  @Override
  public void bindViews() {
    super.bindViews();
    deleteButton = (ImageButton) findView(R.id.delete_segment_view);
  }

  @Override
  public void onBind(Draft2 model, RecordContext rc) {
    super.onBind(model, rc);

    recordDelegate.addListener(new DeleteSegmentListener(this, this));
    eventBus.register(new DeleteSegmentSubscriber(this));

    // 初始化按钮的状态
    if (getModel().mVideoProject.hasValidFirstSegment()) {
      // A restored project with segments starts with the button usable. Otherwise the button is
      // disabled and invisible, but it still takes up layout space.
      deleteButton.setEnabled(true);
      deleteButton.setVisibility(View.VISIBLE);
    } else {
      deleteButton.setEnabled(false);
      deleteButton.setVisibility(View.INVISIBLE);
    }

    Drawable deleteIcon = ResourceUtils.getDrawableRes(R.drawable.ic_shoot_delete);
    // Plain and tinted versions of the same icon are combined into one drawable for the button.
    Drawable stateIcon = DrawableFactory.createTintedDrawable(R.drawable.ic_shoot_delete, R.color.color_e52556);
    deleteButton.setImageDrawable(
        DrawableFactory.createDualLayerDrawableFlagged(deleteIcon, stateIcon, false, false));
    deleteButton.setOnClickListener(v -> {
      // 处于删除状态
      if (deleteButton.isSelected()) {
        // 删除最后一个片段
        recordDelegate.removeLastSegment();

        deleteButton.setSelected(false);
        eventBus.post(new PositionEvent(2));
        CameraReporter.reportDelete();
      } else {
        deleteButton.setSelected(true);
        eventBus.post(new PositionEvent(1));
      }
    });
    TouchFeedback.setPressScale(deleteButton);
  }
}
