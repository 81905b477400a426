/*
 * Updates the photo count label whenever a BuildStepFailed event is posted.
 */
package app.movie.template.edit;

import app.core.main.event.bus.Subscriber;
import app.briledex.build.state.BuildStepFailed;

public class PictureCountSubscriber extends Subscriber<BuildStepFailed> {
  public final PictureCountPresenter presenter;

  public PictureCountSubscriber(PictureCountPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onEvent(BuildStepFailed event) {
    presenter.updateElementCount();
  }
}
