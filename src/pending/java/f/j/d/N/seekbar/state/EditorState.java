package f.j.d.N.seekbar.state;

import app.activity.BaseActivity;
import app.core.main.event.bus.EventBus;
import app.core.main.event.bus.Subscriber;
import app.editor.media.player.PlayerController;
import music.volume.MusicVolumeFragment;

/**
 * What the sections of the music and volume panel share: the page, the panel, the bus they
 * refresh on, the player and the panel's listeners (each may be null).
 */
public class EditorState {
  public BaseActivity playerHost;
  public MusicVolumeFragment editorCore;
  public EventBus<Subscriber<?>> itemList;
  public PlayerController timeline;
  public MusicVolumeFragment.VolumeChangeListener presenter;
  public MusicVolumeFragment.MusicSelectListener controller;
  public MusicVolumeFragment.VolumeActionListener gestureHandler;
}
