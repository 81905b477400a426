/*
 * Event subscriber that reruns MusicPresenter.refreshMusic on each BuildStepSaved event, so the
 * chosen or fallback audio is applied to the editor project again.
 */
package app.movie.template.edit;

import app.core.main.event.bus.Subscriber;
import app.briledex.build.state.BuildStepSaved;

public class MusicSwitchListener extends Subscriber<BuildStepSaved> {

  public final MusicPresenter musicPresenter;

  public MusicSwitchListener(MusicPresenter musicPresenter) {
    this.musicPresenter = musicPresenter;
  }

  @Override
  public void onEvent(BuildStepSaved event) {
    musicPresenter.refreshMusic();
  }

}
