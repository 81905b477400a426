/*
 * On BuildStepCancelled, enables the essay edit view only when an essay file is present, and
 * disables it otherwise.
 */
package app.movie.template.edit;

import app.core.main.event.bus.Subscriber;
import app.briledex.build.state.BuildStepCancelled;

public class ButtonEnableSubscriber extends Subscriber<BuildStepCancelled> {
  public final EssayEditPresenter2 presenter;

  public ButtonEnableSubscriber(EssayEditPresenter2 presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onEvent(BuildStepCancelled event) {
    presenter.editView.setEnabled(presenter.hasEssayFile());
  }
}
