/*
 * Refreshes the text-settings button on BuildStepCancelled, which DownloadPresenter posts when the
 * template download completes.
 */
package app.movie.template.edit;

import app.core.main.event.bus.Subscriber;
import app.briledex.build.state.BuildStepCancelled;

public class LyricsRefreshSubscriber extends Subscriber<BuildStepCancelled> {
  public final EssayEditPresenter presenter;

  public LyricsRefreshSubscriber(EssayEditPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onEvent(BuildStepCancelled event) {
    presenter.refreshLyricsButton();
  }
}
