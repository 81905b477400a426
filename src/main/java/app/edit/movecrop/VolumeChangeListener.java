/*
 * Stores volume changes from the music volume fragment in the shared volume info, then reapplies
 * them after a 100 ms pause. onVolumeChanged sets the voice volume and onVolumePreview sets the
 * music volume. Each change cancels the pending timer and starts a new one, so changes at 0, 40
 * and 80 ms lead to a single applyVolumeOnly call near 180 ms. Errors are dropped by the empty
 * consumers.
 */
package app.edit.movecrop;

import music.volume.MusicVolumeFragment;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

public class VolumeChangeListener implements MusicVolumeFragment.VolumeChangeListener {
  public final MusicPresenter presenter;
  public Disposable delayedRefresh;

  public VolumeChangeListener(MusicPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onVolumeChanged(float voiceVolume) {
    var state = presenter.getEditState();
    state.mVolumeInfo.mVoiceVolume = voiceVolume;

    scheduleRefresh();
  }

  @Override
  public void onVolumePreview(float musicVolume) {
    var state = presenter.getEditState();
    state.mVolumeInfo.mMusicVolume = musicVolume;

    scheduleRefresh();
  }

  public final void scheduleRefresh() {
    cancelRefresh();
    delayedRefresh = Observable
      .timer(100L, TimeUnit.MILLISECONDS)
      .doOnNext(i -> presenter.applyVolumeOnly())
      .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
  }

  public final void cancelRefresh() {
    if (delayedRefresh != null && !delayedRefresh.isDisposed()) {
      delayedRefresh.dispose();
    }
  }
}
