/*
 * Shows how many photos the template needs and how many have been picked. The label is filled in
 * during bind and again on each BuildStepFailed event.
 */
package app.movie.template.edit;

import android.widget.TextView;

import com.dalrario.kwik.briledex.R;

import app.briledex.build.context.MvBuildContext;
import app.briledex.build.model.MvProjectData;
import app.common.ResourceUtils;

public final class PictureCountPresenter extends EditPresenterBase {
  public TextView elementCountView;

  @Override
  public void findViews() {
    super.findViews();
    elementCountView = (TextView) findView(R.id.element_count_view);
  }

  public void updateElementCount() {
    // Chooses the plural string for counts above 1 and the single-photo string otherwise; both
    // receive the needed and picked counts. Example: a template needing 3 with 1 picked uses
    // mv_need_photo_count with (3, 1).
    if (getProjectData().mTemplate.mPictureCount > 1) {
      elementCountView.setText(
          ResourceUtils.getFormattedString(
              R.string.mv_need_photo_count,
              getProjectData().mTemplate.mPictureCount,
              getProjectData().mPickedMedias.size()));
    } else {
      elementCountView.setText(
          ResourceUtils.getFormattedString(
              R.string.mv_need_single_photo,
              getProjectData().mTemplate.mPictureCount,
              getProjectData().mPickedMedias.size()));
    }
  }

  @Override
  public void bind(MvProjectData model, MvBuildContext scene) {
    super.bind(model, scene);
    scene.eventSource.register(new PictureCountSubscriber(this));
    updateElementCount();
  }
}
