/*
 * Drives background music editing. It binds the music row, opens the music volume picker on click,
 * and writes the chosen music and volumes into the shared editor project before refreshing the
 * player. onBind registers listeners that reapply music on crop and play events and toggle the row
 * on progress events. It also applies saved music and the re-edit volume right away. Slider
 * changes come back through VolumeChangeListener.
 */
package app.edit.movecrop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.image.KwaiImageView;

import app.common.ResourceUtils;
import app.edit.movecrop.event.PeldaLiaProgressEvent;
import app.edit.movecrop.project.EditSessionState;
import app.edit.movecrop.state.PeldaLiaContext;
import app.edit.duration.placeholder.EditReporter;
import app.editor.media.player.EditorProjectUtils;
import music.volume.MusicVolumeFragment;
import app.util.DensityUtils;
import app.util.TouchFeedback;

/**
 * Binds background music editing UI.
 */
public class MusicPresenter extends BasePresenter {
  public LinearLayout musicLayout;
  public KwaiImageView musicIcon;
  public TextView musicName;

  @Override
  public void bindViews() {
    super.bindViews();

    musicLayout = (LinearLayout) findViewById(R.id.music_layout);
    musicIcon = (KwaiImageView) findViewById(R.id.music_icon_view);
    musicName = (TextView) findViewById(R.id.music_name_view);
  }

  /** Applies current music configuration to the project and refreshes player state. */
  public void applyMusicEdit() {
    // Music is written first and volume after it, then the player reloads the project. If it was
    // playing, resetMusicVolume plays and seeks to 0, so playback restarts from the beginning.
    if (isReleased()) {
      return;
    }
    EditorProjectUtils.applyBackgroundMusic(
        getEditState().mEditorSdkProject,
        getEditState().mEditMusicInfo,
        getEditState().mVolumeInfo,
        getEditState().mClipResult
    );

    EditorProjectUtils.applyVolume(getEditState().mEditorSdkProject, getEditState().mVolumeInfo);

    playerController.refreshProject();
    if (playerController.isPlaying()) {
      resetMusicVolume();
    }
  }

  /** Applies volume changes and refreshes the player. */
  public void applyVolumeOnly() {
    if (isReleased()) {
      return;
    }
    EditorProjectUtils.applyVolume(getEditState().mEditorSdkProject, getEditState().mVolumeInfo);
    playerController.refreshProject();
  }

  /**
   * Restarts playback at time 0; it does not touch the volume values.
   */
  public final void resetMusicVolume() {
    playerController.play();
    playerController.seekTo(0.0);
  }

  /**
   * Reapplies the music with the current clip range.
   */
  public void refreshMusic() {
    // Unlike applyMusicEdit, it neither applies volume on its own nor restarts playback; the crop
    // and play event listeners call it.
    EditorProjectUtils.applyMusicWithClipRange(
        getEditState().mEditorSdkProject,
        getEditState().mEditMusicInfo,
        getEditState().mVolumeInfo,
        getEditState().mClipResult
    );
    playerController.refreshProject();
  }

  public void openMusicPicker() {
    // The picker shares the state's music, volume, clip result and project, and a chosen music
    // replaces mEditMusicInfo and is applied at once. Showing the picker posts View.INVISIBLE,
    // which hides the music row and next button, and hiding it posts View.VISIBLE.
    var builder = new MusicVolumeFragment.Builder(
        getEditContext().pageState,
        getEditState().mEditMusicInfo,
        getEditState().mVolumeInfo
    );
    builder.setClipResult(getEditState().mClipResult);
    builder.setProject(getEditState().mEditorSdkProject);
    builder.setVolumeListener(new VolumeChangeListener(this));
    builder.setMusicListener(music -> {
      getEditState().mEditMusicInfo = music;
      applyMusicEdit();
    });
    builder.setActionListener(new MusicPlayerCallback(this));
    var fragment = builder.build();
    fragment.addShowListener(dialog ->
        actionDispatcher.post(new PeldaLiaProgressEvent(View.INVISIBLE)));
    fragment.addHideListener(dialog ->
        actionDispatcher.post(new PeldaLiaProgressEvent(View.VISIBLE)));
    fragment.showIn(activity);

    EditReporter.reportClickMusic();
  }

  @Override
  public void onBind(EditSessionState state, PeldaLiaContext context) {
    super.onBind(state, context);

    actionDispatcher.register(new MusicVisibilityListener(this));
    actionDispatcher.register(new MusicRefreshListener(this));
    actionDispatcher.register(new MusicEditRefreshListener(this));

    // The music name gets a shadow of 1 dp radius, offset 1 dp downward.
    musicName.setShadowLayer(DensityUtils.dpToPx(1.0F), 0.0F, DensityUtils.dpToPx(1.0F),
        ResourceUtils.getColorValue(R.color.color_000000_alpha_24));
    musicLayout.setOnClickListener(v -> openMusicPicker());
    TouchFeedback.setPressScale(musicLayout);

    // Saved edit music is applied once at bind. A re-edit also sets the music volume to 1.0 and
    // reapplies only the volume.
    if (state.mEditMusicInfo != null) {
      applyMusicEdit();
    }

    if (state.mReeditInfo != null) {
      state.mVolumeInfo.mMusicVolume = 1.0f;
      applyVolumeOnly();
    }
  }
}
