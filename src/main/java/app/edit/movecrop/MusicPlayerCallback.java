/*
 * Implements the volume fragment's action listener: onPlay reports a music trim click and onPause
 * reports a music library click, with no other effect.
 */
package app.edit.movecrop;

import app.edit.duration.placeholder.EditReporter;
import music.volume.MusicVolumeFragment;

/** Reports actions on the music page. */
public class MusicPlayerCallback implements MusicVolumeFragment.VolumeActionListener {
  public final MusicPresenter presenter;

  public MusicPlayerCallback(MusicPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onPlay() {
    EditReporter.reportClickMusicTrim();
  }

  @Override
  public void onPause() {
    EditReporter.reportClickMusicLibrary();
  }
}
