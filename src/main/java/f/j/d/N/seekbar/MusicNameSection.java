/*
 * Gives the music label a color state list and enables it only while music is chosen. It re-checks
 * on each Placeholder event through MusicNameSubscriber.
 */
package f.j.d.N.seekbar;

import android.widget.TextView;

import com.dalrario.kwik.musicvolume.R;

import f.j.d.N.seekbar.media.MediaSelection;
import f.j.d.N.seekbar.state.EditorState;
import app.ui.color.ColorStateUtils;

public final class MusicNameSection extends PanelSection {

  public TextView musicNameView;

  @Override
  public void bindViews() {
    super.bindViews();
    musicNameView = findView(R.id.music_name_view);
  }

  public void refreshMusicName() {
    // A null music disables the label; any chosen music enables it.
    musicNameView.setEnabled(getModel().music != null);
  }

  @Override
  public void onBind(MediaSelection publish, EditorState param) {
    super.onBind(publish, param);
    musicNameView.setTextColor(ColorStateUtils.loadStateListFromResources(R.color.color_ffffff,
        0, 0, 0, R.color.color_ffffff_alpha_38));
    getState().itemList.register(new MusicNameSubscriber(this));
    refreshMusicName();
  }
}
