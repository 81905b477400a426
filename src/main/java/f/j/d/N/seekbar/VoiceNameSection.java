/*
 * Gives the voice label a color state list and enables it only when the first track of the
 * timeline project has audio. This is set once per bind, and no bus subscriber updates it.
 */
package f.j.d.N.seekbar;

import android.widget.TextView;

import com.dalrario.kwik.musicvolume.R;

import f.j.d.N.seekbar.media.MediaSelection;
import f.j.d.N.seekbar.state.EditorState;
import app.ui.color.ColorStateUtils;

public final class VoiceNameSection extends PanelSection {

  public TextView voiceNameView;

  @Override
  public void bindViews() {
    super.bindViews();
    voiceNameView = findView(R.id.voice_name_view);
  }

  @Override
  public void onBind(MediaSelection publish, EditorState param) {
    super.onBind(publish, param);
    voiceNameView.setTextColor(ColorStateUtils.loadStateListFromResources(R.color.color_ffffff,
        0, 0, 0, R.color.color_ffffff_alpha_38));
    voiceNameView.setEnabled(hasAudioTrack());

  }
}
