/*
 * Shows a frame-duration button only when the session has several images, and opens a
 * DurationFragment editor from it. While the editor is visible the timeline is shifted up by the
 * editor's bottom-layout height, and it is reset on hide. DurationListener sends each chosen value
 * to setFrameDuration, which writes the model, finalizes project settings and refreshes the page's
 * project.
 */
package app.edit.movecrop;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.edit.R;

import app.core.bridge.context.AppContext;
import app.edit.duration.placeholder.EditReporter;
import app.edit.duration.ui.DurationFragment;
import app.edit.movecrop.project.EditSessionState;
import app.edit.movecrop.state.PeldaLiaContext;
import app.edit.project.DurationTextStyler;
import app.edit.project.VideoEditProjectUtils;
import app.common.ResourceUtils;
import app.util.ScreenUtils;
import app.util.TouchFeedback;

/**
 * 时长设置的 Presenter。
 */
public final class DurationPresenter extends BasePresenter {

  public TextView durationView;

  @Override
  public void bindViews() {
    super.bindViews();
    durationView = (TextView) findView(R.id.duration_view);
  }

  /**
   * 显示时长设置弹窗。
   */
  public void showDurationEditor() {
    DurationFragment fragment = new DurationFragment();
    // The image count picks the editor's range mode, and the model's current frame duration is its
    // starting value.
    fragment.setRangeMode(getModel().mImagePaths.length);
    fragment.setOriginalDuration(getModel().mFrameDuration);
    fragment.setCancelOnOutsideTouch(false);
    fragment.addHideListener(it -> resetTimeline(300));
    fragment.addShowListener(it -> {
      // The trim target is the usable screen height minus the layout height, with an offset of
      // half that height upward. For example, 1920 and 400 give y 1520 and offset -200. The last
      // argument is 300, the same value resetTimeline gets on hide.
      int dimen = ResourceUtils.getDimenPx(R.dimen.video_duration_bottom_layout_height);
      int y = ScreenUtils.getUsableHeight(AppContext.getContext()) - dimen;
      dispatchTrimEvent(y, -dimen / 2, 300);
    });
    fragment.setListener(new DurationListener(this));
    fragment.showIn(activity);
  }

  @Override
  public void onBind(EditSessionState model, PeldaLiaContext editContext) {
    super.onBind(model, editContext);
    // With a single image the view keeps its layout visibility, and no click handler or visibility
    // subscriber is wired.
    if (!hasMultipleImages()) {
      return;
    }

    durationView.setVisibility(View.VISIBLE);
    DurationTextStyler.applyDurationStyle(durationView, R.drawable.ic_edit_duration_shadow);

    durationView.setOnClickListener(v -> {
      showDurationEditor();
      EditReporter.reportClickDuration();
    });

    TouchFeedback.setPressScale(durationView);
    actionDispatcher.register(new ViewVisibilitySubscriber(this));
  }

  /**
   * Order matters here: the model is updated first, project settings are then finalized from that
   * model, and only then does the page refresh its project.
   */
  @SuppressLint("CheckResult")
  public void setFrameDuration(float duration) {
    getModel().mFrameDuration = duration;
    VideoEditProjectUtils.finalizeProjectSettings(getModel());
    getEditContext().pageState.refreshProject();
  }
}
