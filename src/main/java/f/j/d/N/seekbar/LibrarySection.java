/*
 * Shows the music library button, selected while music is chosen, and opens the music picker when
 * tapped. The picker's result comes back through a LibraryResultListener, which updates the shared
 * selection and posts a Placeholder. The LibraryRefreshSubscriber registered in onBind then
 * repaints the selected state.
 */
package f.j.d.N.seekbar;

import android.content.Intent;
import android.widget.ImageView;

import com.dalrario.kwik.module.impl.music.MusicModuleBridge;
import com.dalrario.kwik.musicvolume.R;

import app.proxy.ProxyRegistry;
import f.j.d.N.seekbar.media.MediaSelection;
import f.j.d.N.seekbar.state.EditorState;
import app.ui.drawable.DrawableFactory;

public final class LibrarySection extends PanelSection {

  public ImageView libraryIconView;

  // Lets the separate listener classes reach the protected getters.
  public static MediaSelection selectionOf(LibrarySection section) {
    return section.getModel();
  }

  public static EditorState stateOf(LibrarySection section) {
    return section.getState();
  }

  @Override
  public void bindViews() {
    super.bindViews();
    libraryIconView = findView(R.id.library_icon_view);
  }

  public final void openLibrary() {
    // The intent comes from the module bridge looked up in ProxyRegistry and is built for the
    // player host activity.
    Intent intent = ProxyRegistry.get(MusicModuleBridge.class).buildStartChooseEditMusicIntent(getState().playerHost);
    // Four animation extras set how the picker slides in and out and how this screen scales down
    // and back up behind it.
    intent.putExtra("start_enter_page_animation", R.anim.slide_in_from_bottom);
    intent.putExtra("start_exit_page_animation", R.anim.scale_down);
    intent.putExtra("finish_enter_page_animation", R.anim.scale_up);
    intent.putExtra("finish_exit_page_animation", R.anim.slide_out_to_bottom);
    // 54 is the request code, and the result listener rides along with it. Playback is then paused
    // through the optional gestureHandler.
    getState().playerHost.startActivityForCallback(intent, 54, new LibraryResultListener(this));
    if (getState().gestureHandler != null) {
      getState().gestureHandler.onPause();
    }
  }

  public void refreshLibraryState() {
    libraryIconView.setSelected(getModel().music != null);
  }

  @Override
  public void onBind(MediaSelection publish, EditorState param) {
    super.onBind(publish, param);
    libraryIconView.setBackground(DrawableFactory.createDualLayerDrawable(DrawableFactory.createOvalFromRes(R.color.color_ffffff_alpha_24),
      DrawableFactory.createOvalFromRes(R.color.color_ff6000)
    ));
    libraryIconView.setImageDrawable(DrawableFactory.createDualLayerDrawable(
      DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_edit_music_library),
       DrawableFactory.createProgressRingFromDrawableSimple(
         DrawableFactory.createTintedDrawable(
           R.drawable.ic_edit_music_library,
           R.color.color_main_contrast_color
         )
       )
    ));
    libraryIconView.setOnClickListener(v -> openLibrary());

    // Paints the current state once before listening for later changes.
    refreshLibraryState();
    getState().itemList.register(new LibraryRefreshSubscriber(this));
  }
}
