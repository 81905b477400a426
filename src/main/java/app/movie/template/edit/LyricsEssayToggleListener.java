/*
 * Applies the popup's lyrics and essay toggles to the project. The open flag is written first,
 * because refreshLyricsButton reads it. Then the lyrics assets are loaded or removed, or the essay
 * preview is enabled or disabled, and the choice is reported.
 */
package app.movie.template.edit;

import app.briledex.build.model.MvProjectData;
import app.lyrics.report.LyricsLogReporter;
import briledex.textsettings.TextSettingsPopup;

public class LyricsEssayToggleListener implements TextSettingsPopup.TextSettingsListener {
  public final EssayEditPresenter presenter;

  public LyricsEssayToggleListener(EssayEditPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onLyricsSwitched(boolean selected) {
    ((MvProjectData) EssayEditPresenter.getLyricsOpenModel(presenter)).mIsLyricsOpen = selected;
    // Switching on loads the lyrics asynchronously; switching off removes them at once and cancels
    // any load still pending.
    if (selected) {
      presenter.loadLyricsAssets();
    } else {
      presenter.removeLyricsAssets();
    }
    presenter.refreshLyricsButton();
    LyricsLogReporter.reportLyricDisplay(selected);
  }

  @Override
  public void onEssaySwitched(boolean selected) {
    ((MvProjectData) EssayEditPresenter.getEssayOpenModel(presenter)).mIsEssayOpen = selected;
    presenter.essayPreviewView.setEnabled(selected);
    presenter.refreshLyricsButton();
    LyricsLogReporter.reportQuotesDisplay(selected);
  }
}
