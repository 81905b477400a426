/*
 * On BuildStepIdle, rebuilds the lyrics overlay for the current music and refreshes the
 * text-settings button.
 */
package app.movie.template.edit;

import app.core.main.event.bus.Subscriber;
import app.briledex.build.model.MvProjectData;
import app.briledex.build.state.BuildStepIdle;

public class MusicInfoSubscriber extends Subscriber<BuildStepIdle> {
  public final EssayEditPresenter presenter;

  public MusicInfoSubscriber(EssayEditPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onEvent(BuildStepIdle event) {
    // The old lyrics range is removed first, so a reload does not stack a second set of lyrics on
    // the first.
    presenter.removeLyricsAssets();
    // Lyrics are reloaded only when music is set and lyrics are switched on; a template lyrics
    // file alone does not trigger a reload here.
    if (((MvProjectData) EssayEditPresenter.getMusicModel(presenter)).mMusicInfo != null
        && ((MvProjectData) EssayEditPresenter.getLyricsModel(presenter)).mIsLyricsOpen) {
      presenter.loadLyricsAssets();
    }
    presenter.refreshLyricsButton();
  }
}
