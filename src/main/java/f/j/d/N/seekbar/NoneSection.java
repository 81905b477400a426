/*
 * Shows the no-music button, selected while no music is chosen, and clears the music when tapped.
 * Its drawables are built only on the first bind, while the click handler is reinstalled on every
 * bind.
 */
package f.j.d.N.seekbar;

import android.widget.ImageView;

import com.dalrario.kwik.musicvolume.R;

import f.j.d.N.seekbar.media.MediaSelection;
import f.j.d.N.seekbar.placeholder.Placeholder;
import f.j.d.N.seekbar.state.EditorState;
import app.ui.drawable.DrawableFactory;

public final class NoneSection extends PanelSection {

  public ImageView noneIconView;

  @Override
  public void bindViews() {
    super.bindViews();
    noneIconView = findView(R.id.none_icon_view);
  }

  public void refreshNoneState() {
    noneIconView.setSelected(getModel().music == null);
  }

  @Override
  public void onBind(MediaSelection publish, EditorState param) {
    super.onBind(publish, param);
    if(!isRebind()){
      noneIconView.setBackground(DrawableFactory.createDualLayerDrawable(
         DrawableFactory.createOvalFromRes(R.color.color_ffffff_alpha_24),
         DrawableFactory.createOvalFromRes(R.color.color_ff6000))
      );
      noneIconView.setImageDrawable(DrawableFactory.createDualLayerDrawable(
        DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_universal_disable),
        DrawableFactory.createProgressRingFromDrawableSimple(
          DrawableFactory.createTintedDrawable(
            R.drawable.ic_universal_disable, R.color.color_main_contrast_color
          )
        )
      ));
    }
    noneIconView.setOnClickListener(v -> {
      // Clearing sets the music volume to 0 and the music to null. It then posts a Placeholder so
      // the subscribers on the shared bus refresh, and finally passes null to the optional
      // controller. LibraryResultListener raises the volume to 0.5 when music is picked again.
      getModel().volume.mMusicVolume = 0.0f;
      getModel().music = null;
      getState().itemList.post(new Placeholder());
      if(getState().controller != null){
        getState().controller.onMusicSelected(getModel().music);
      }
    });
    refreshNoneState();
    getState().itemList.register(new NoneSubscriber(this));
  }
}
