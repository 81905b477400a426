/*
 * Keeps the bottom bar hidden or shown in step with build events. Bind registers one subscriber
 * that makes the bar visible on BuildStepFinished and another that slides it on BuildProgress.
 */
package app.movie.template.edit;

import android.view.View;

import com.dalrario.kwik.briledex.R;

import app.briledex.build.context.MvBuildContext;
import app.briledex.build.model.MvProjectData;

public final class BottomLayoutPresenter extends EditPresenterBase {
  public View bottomLayout;

  /**
   * Static accessor the two subscribers use to reach the bar view.
   */
  public static View getBottomLayout(BottomLayoutPresenter presenter) {
    return presenter.bottomLayout;
  }

  @Override
  public void findViews() {
    super.findViews();
    bottomLayout = findView(R.id.bottom_layout);
  }

  @Override
  public void bind(MvProjectData model, MvBuildContext host) {
    super.bind(model, host);
    host.eventSource.register(new BottomShowSubscriber(this));
    host.eventSource.register(new BottomSlideSubscriber(this));
  }
}
