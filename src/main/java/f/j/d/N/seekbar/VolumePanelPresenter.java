/*
 * Root of the music panel. It attaches eight sections, each against the view id it works on, and
 * MusicVolumeFragment creates and binds them as one presenter.
 */
package f.j.d.N.seekbar;

import com.dalrario.kwik.musicvolume.R;

public class VolumePanelPresenter extends PanelSection {

  public VolumePanelPresenter() {
    add(R.id.music_name_view, new MusicNameSection());
    add(R.id.music_seek_bar, new MusicVolumeSection());
    add(R.id.voice_name_view, new VoiceNameSection());
    add(R.id.voice_seek_bar, new VoiceVolumeSection());
    add(R.id.none_layout, new NoneSection());
    add(R.id.library_layout, new LibrarySection());
    add(R.id.crop_layout, new CropSection());
    add(R.id.gesture_layout, new GestureSection());
  }
}
