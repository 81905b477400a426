package f.j.d.N.seekbar;

import com.dalrario.kwik.musicvolume.R;

public class VolumePanelPresenter extends PanelSection {

  /**
   * Each child section is tied to a view id. All of them are bound with the same selection and
   * state.
   */
  public VolumePanelPresenter() {
    addSection(R.id.music_name_view, new MusicNameSection());
    addSection(R.id.music_seek_bar, new MusicVolumeSection());
    addSection(R.id.voice_name_view, new VoiceNameSection());
    addSection(R.id.voice_seek_bar, new VoiceVolumeSection());
    addSection(R.id.none_layout, new NoneSection());
    addSection(R.id.library_layout, new LibrarySection());
    addSection(R.id.crop_layout, new CropSection());
    addSection(R.id.gesture_layout, new GestureSection());
  }
}
