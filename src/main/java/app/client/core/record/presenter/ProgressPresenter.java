/*
 * Owns the segmented record progress bar. bindViews creates a ProgressController over the view,
 * and onBind draws segments from the restored project. onBind also registers ProgressListener plus
 * subscribers for position and visibility events. onDestroy cancels the controller's animations.
 */
package app.client.core.record.presenter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.dalrario.kwik.record.R;
import com.dalrario.kwik.record.widget.RecordProgressView;

import app.common.ResourceUtils;
import f.j.d.da.draft.Draft2;
import app.core.main.record.presenter.context.RecordContext;
import app.core.main.record.helper.ProgressController;
import app.core.main.record.helper.ProjectUtils;
import app.ui.drawable.DrawableFactory;

/**
 * 进度条控制类，拥有一个进度条的控制权。
 */
public final class ProgressPresenter extends RecordPanelBase {
  public RecordProgressView progressView;
  public ProgressController progressHelper;

  /**
   * 视图绑定。
   */
  @Override
  public void bindViews() {
    super.bindViews();

    this.progressView = (RecordProgressView) findView(R.id.progress_view);
    this.progressHelper = new ProgressController(progressView);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // The null check covers a destroy in which bindViews never created the controller.
    if (progressHelper != null) {
      progressHelper.cancelAnimations();
    }
  }

  public final void updateSegments() {
    // Progress is measured in ten-thousandths of the music duration.
    progressView.setMax(10000);

    if (getModel().mVideoProject.hasValidFirstSegment()) {
      int musicDuration = ProjectUtils.getMusicDuration(getModel());
      //每一个segment的结束点时间数据
      final int[] segmentEnds = getModel().mVideoProject.getEndTimes();
      final int[] ends = new int[segmentEnds.length];
      for (int index = 0; index < segmentEnds.length; index++) {
        // Scales each end time to the bar: an end at 3000 with a 15000 duration gives 3000 / 15000
        // * 10000 = 2000. A zero duration makes the float result infinite or NaN, which casts to
        // Integer.MAX_VALUE or 0.
        ends[index] = (int) ((float) segmentEnds[index] / musicDuration * 10000.0F);
      }

      progressView.setSegments(ends);
      // Fills the bar up to the end of the last segment.
      progressView.setProgress(ends[ends.length - 1]);
    }

    // A top-to-bottom fade from two translucent dark colors to transparent is set behind the bar,
    // even when the project has no segments.
    Drawable drawable = DrawableFactory.createGradientDrawable(new int[] {
        ResourceUtils.getColorValue(R.color.color_000000_alpha_12),
        ResourceUtils.getColorValue(R.color.color_000000_alpha_8),
        ResourceUtils.getColorValue(R.color.color_transparent)
    }, 0, GradientDrawable.Orientation.TOP_BOTTOM);

    progressView.setBackground(drawable);
  }

  @Override
  public void onBind(Draft2 model, RecordContext rc) {
    super.onBind(model, rc);

    updateSegments();

    recordDelegate.addListener(new ProgressListener(this, this));
    eventBus.register(new SegmentStateSubscriber(this));
    eventBus.register(new ProgressEventSubscriber(this));
  }
}
