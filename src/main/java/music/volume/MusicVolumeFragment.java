/*
 * Bottom sheet that hosts the music and voice volume panel. Builder copies the player controller,
 * music, volume, clip, project and listeners into a new fragment. createContentView inflates the
 * layout and creates the VolumePanelPresenter, and onAfterRestore then binds it with a fresh
 * MediaSelection and EditorState. Sections share that state, including a new event bus, and reach
 * the caller through the three listener interfaces. onDestroyView releases the presenter.
 */
package music.volume;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.model.VolumeInfo;
import com.dalrario.kwik.module.impl.edit.VideoClipResult;
import com.dalrario.kwik.musicvolume.R;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.activity.BaseActivity;
import app.sheet.BottomSheetFragment;
import app.editor.media.player.PlayerController;
import f.j.d.N.seekbar.VolumePanelPresenter;
import f.j.d.N.seekbar.media.MediaSelection;
import f.j.d.N.seekbar.state.EditorState;
import app.core.main.event.bus.EventBus;

public final class MusicVolumeFragment extends BottomSheetFragment {

  public static final class Builder {

    /**
     * Fields are written directly into one fragment, so build() returns that same instance each
     * time.
     */
    public MusicVolumeFragment fragment;

    public Builder(PlayerController editor, MusicInfo music, VolumeInfo volume) {
      fragment = new MusicVolumeFragment();
      fragment.editor = editor;
      fragment.musicInfo = music;
      fragment.volumeInfo = volume;
    }

    public Builder setClipResult(VideoClipResult result) {
      fragment.clipResult = result;
      return this;
    }

    public Builder setProject(EditorSdk2.VideoEditorProject project) {
      fragment.project = project;
      return this;
    }

    public Builder setVolumeListener(MusicVolumeFragment.VolumeChangeListener listener) {
      fragment.volumeListener = listener;
      return this;
    }

    public Builder setMusicListener(MusicVolumeFragment.MusicSelectListener listener) {
      fragment.musicListener = listener;
      return this;
    }

    public Builder setActionListener(MusicVolumeFragment.VolumeActionListener listener) {
      fragment.actionListener = listener;
      return this;
    }

    public MusicVolumeFragment build() {
      return fragment;
    }
  }

  public MusicInfo musicInfo;

  public VolumeInfo volumeInfo;

  public VolumeChangeListener volumeListener;

  public VideoClipResult clipResult;

  public VolumeActionListener actionListener;

  public MusicSelectListener musicListener;

  public VolumePanelPresenter presenter;

  public PlayerController editor;

  public EditorSdk2.VideoEditorProject project;

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container) {
    View view = inflater.inflate(R.layout.video_edit_music_fragment, container, false);

    // onAfterRestore binds this presenter, so createContentView has to have run before it.
    presenter = new VolumePanelPresenter();
    presenter.create(view);
    return view;
  }

  @Override
  public void onAfterRestore() {
    super.onAfterRestore();
    MediaSelection selection = new MediaSelection();
    selection.music = musicInfo;
    selection.volume = volumeInfo;
    selection.clip = clipResult;
    selection.project = project;

    // Maps the builder's listeners onto the state: volumeListener becomes presenter, musicListener
    // becomes controller, and actionListener becomes gestureHandler. Any of these may be null, and
    // the sections check for that before calling them.
    EditorState state = new EditorState();
    state.playerHost = (BaseActivity) getActivity();
    state.editorCore = this;
    // A new bus is made on each bind; sections register subscribers on it and post Placeholder
    // events to it.
    state.itemList = new EventBus<>();
    state.timeline = editor;
    state.presenter = volumeListener;
    state.controller = musicListener;
    state.gestureHandler = actionListener;

    presenter.bind(selection, state);
  }

  @Override
  public void onDestroyView() {
    // The null check and the reset to null make a second call a no-op.
    if (presenter != null) {
      presenter.release();
      presenter = null;
    }
    super.onDestroyView();
  }

  @Override
  public boolean shouldRestore() {
    return false;
  }

  public interface VolumeChangeListener {

    void onVolumeChanged(float musicVolume);

    void onVolumePreview(float musicVolume);
  }

  public interface MusicSelectListener {

    void onMusicSelected(MusicInfo musicInfo);
  }

  public interface VolumeActionListener {

    void onPlay();

    void onPause();
  }
}
