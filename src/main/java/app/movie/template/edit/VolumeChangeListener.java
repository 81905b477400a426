/*
 * Debounces volume changes from MusicVolumeFragment. Each callback writes the new value into the
 * model's VolumeInfo at once and restarts a 100 ms timer. MusicPresenter.refreshVolume applies the
 * change only when that timer fires.
 */
package app.movie.template.edit;

import app.activity.pagestats.ErrorReporter;
import music.volume.MusicVolumeFragment;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class VolumeChangeListener implements MusicVolumeFragment.VolumeChangeListener {

  public final MusicPresenter musicPresenter;

  public Disposable pendingRefresh;

  public VolumeChangeListener(MusicPresenter musicPresenter) {
    this.musicPresenter = musicPresenter;
  }

  @Override
  public void onVolumeChanged(float voice) {
    // The voice callback sets mVoiceVolume, and the preview callback's song volume sets
    // mMusicVolume.
    musicPresenter.model().mVolumeInfo.mVoiceVolume = voice;
    scheduleRefresh();
  }

  @Override
  public void onVolumePreview(float songVolume) {
    musicPresenter.model().mVolumeInfo.mMusicVolume = songVolume;
    scheduleRefresh();
  }

  /**
   * Changes at 0, 40 and 90 ms give a single refresh at about 190 ms. Observable.timer emits on
   * RxJava's computation scheduler by default, so refreshVolume runs there.
   */
  public final void scheduleRefresh() {
    cancelPendingRefresh();
    pendingRefresh = Observable.timer(100, TimeUnit.MILLISECONDS)
        .subscribe(x -> musicPresenter.refreshVolume(), ErrorReporter::reportError);
  }

  public final void cancelPendingRefresh() {
    if (pendingRefresh != null && !pendingRefresh.isDisposed()) {
      pendingRefresh.dispose();
    }
  }

}
