/*
 * Binds the music volume bar to the shared volume info and refreshes it on each Placeholder event
 * through MusicSeekSubscriber.
 */
package f.j.d.N.seekbar;

import com.dalrario.kwik.musicvolume.R;
import com.dalrario.widget.KwaiSeekBar;

import f.j.d.N.seekbar.media.MediaSelection;
import f.j.d.N.seekbar.state.EditorState;
import app.util.NumberUtils;

public final class MusicVolumeSection extends PanelSection {

  public KwaiSeekBar musicSeekBar;

  /**
   * Last rounded music volume shown on the bar; MusicSeekListener compares against it before
   * previewing.
   */
  public float musicVolume;

  // Lets the separate listener classes reach the protected state getter.
  public static EditorState stateOf(MusicVolumeSection section) {
    return section.getState();
  }

  @Override
  public void bindViews() {
    super.bindViews();
    musicSeekBar = findView(R.id.music_seek_bar);
  }

  public void refreshMusicSeek() {
    // Without music, the bar is zeroed and disabled, and the stored volume is left untouched.
    if (getModel().music == null) {
      musicSeekBar.setProgress(0);
      musicSeekBar.setEnabled(false);
      return;
    }

    musicSeekBar.setEnabled(true);
    musicVolume = NumberUtils.round(getModel().volume.mMusicVolume, 1);
    // The bar runs from 0 to 1000, so a rounded volume of 0.5 becomes progress 500. The listener
    // is attached after setProgress.
    musicSeekBar.setMax(1000);
    musicSeekBar.setProgress((int) (musicVolume * 1000));
    musicSeekBar.setOnSeekBarChangeListener(new MusicSeekListener(this));
  }

  @Override
  public void onBind(MediaSelection publish, EditorState param) {
    super.onBind(publish, param);
    getState().itemList.register(new MusicSeekSubscriber(this));
    refreshMusicSeek();
  }
}
