/*
 * Sets up the voice volume bar from the shared volume info, or disables it when the project's
 * first track has no audio.
 */
package f.j.d.N.seekbar;

import com.dalrario.kwik.musicvolume.R;
import com.dalrario.widget.KwaiSeekBar;

import f.j.d.N.seekbar.media.MediaSelection;
import f.j.d.N.seekbar.state.EditorState;
import app.util.NumberUtils;

public final class VoiceVolumeSection extends PanelSection {

  public KwaiSeekBar seekBar;

  public float volume;

  // Lets the separate listener classes reach the protected state getter.
  public static EditorState stateOf(VoiceVolumeSection section) {
    return section.getState();
  }

  @Override
  public void bindViews() {
    super.bindViews();
    seekBar = findView(R.id.voice_seek_bar);
  }

  @Override
  public void onBind(MediaSelection selection, EditorState state) {
    super.onBind(selection, state);
    if (!hasAudioTrack()) {
      seekBar.setEnabled(false);
      return;
    }

    // Uses the same 0 to 1000 scale as the music bar, so a rounded voice volume of 0.5 gives
    // progress 500. No bus subscriber is registered, so the bar is set once per bind.
    volume = NumberUtils.round(selection.volume.mVoiceVolume, 1);
    seekBar.setMax(1000);
    seekBar.setProgress((int) (volume * 1000));
    seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
  }
}
