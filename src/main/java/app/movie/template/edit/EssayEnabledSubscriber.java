/*
 * When a BuildStepDone event arrives, such as the one EssayResultCallback posts after an essay
 * edit, this switches the essay overlay on, enables its preview, and refreshes the text-settings
 * button.
 */
package app.movie.template.edit;

import app.core.main.event.bus.Subscriber;
import app.briledex.build.model.MvProjectData;
import app.briledex.build.state.BuildStepDone;

public class EssayEnabledSubscriber extends Subscriber<BuildStepDone> {
  public final EssayEditPresenter presenter;

  public EssayEnabledSubscriber(EssayEditPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onEvent(BuildStepDone event) {
    ((MvProjectData) EssayEditPresenter.getEssayModel(presenter)).mIsEssayOpen = true;
    presenter.essayPreviewView.setEnabled(true);
    presenter.refreshLyricsButton();
  }
}
