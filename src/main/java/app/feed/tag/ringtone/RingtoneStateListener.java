/*
 * Mirrors RingtoneSettingManager callbacks onto one RingtonePresenter. Most callbacks act only
 * when the event's feed equals the bound model. onSuccess acts on every card: the matching card
 * shows success and every other card is reset to idle, in step with RingtoneSetListener marking
 * all other stored states idle.
 */
package app.feed.tag.ringtone;

import com.dalrario.kwik.model.Feed;

import app.ringtone.RingtoneSettingManager;

import java.util.Objects;

public class RingtoneStateListener implements RingtoneSettingManager.Listener {
  public final RingtonePresenter presenter;

  public RingtoneStateListener(RingtonePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onSuccess(Feed item) {
    // The matching card passes true to the success display; every other card goes back to idle.
    if (Objects.equals(RingtonePresenter.getSelectedFeed(presenter), item)) {
      RingtonePresenter.updatePlaying(presenter, true);
    } else {
      RingtonePresenter.resetState(presenter);
    }
  }

  @Override
  public void onProgress(Feed item, float progress) {
    if (Objects.equals(RingtonePresenter.getPlayingFeed(presenter), item)) {
      // The fraction is shown as a truncated percent.
      RingtonePresenter.updateProgress(presenter, (int) (progress * 100));
    }
  }

  @Override
  public void onCancel(Feed item) {
    if (Objects.equals(RingtonePresenter.getDownloadFeed(presenter), item)) {
      // A cancelled request returns the card to its idle look.
      RingtonePresenter.resetState(presenter);
    }
  }

  @Override
  public void onError(Feed item) {
    if (Objects.equals(RingtonePresenter.getPendingFeed(presenter), item)) {
      RingtonePresenter.resetStopped(presenter);
    }
  }

  @Override
  public void onComplete(Feed item) {
    if (Objects.equals(RingtonePresenter.getFeed(presenter), item)) {
      // A completed step puts the card back into progress at 0 percent, matching the state 1 that
      // RingtoneSetListener records.
      RingtonePresenter.updateProgress(presenter, 0);
    }
  }
}
