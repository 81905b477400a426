package f.j.d.N.seekbar.state;

import app.activity.BaseActivity;
import app.core.main.event.bus.EventBus;
import app.core.main.event.bus.Subscriber;
import app.editor.media.player.PlayerController;
import music.volume.MusicVolumeFragment;

/** What the music-volume panel's sections share: host, sheet, section bus, player and listeners. */
public final class EditorState {
  public BaseActivity playerHost;
  public MusicVolumeFragment editorCore;
  public EventBus<Subscriber<?>> itemList;
  public PlayerController timeline;
  public MusicVolumeFragment.VolumeChangeListener presenter;
  public MusicVolumeFragment.MusicSelectListener controller;
  public MusicVolumeFragment.VolumeActionListener gestureHandler;
}
