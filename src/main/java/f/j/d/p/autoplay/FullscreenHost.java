/*
 * Lets the controller and presenter switch fullscreen, query its state, and register listeners for
 * fullscreen changes and player state events.
 */
package f.j.d.p.autoplay;

import app.player.view.PlaybackStateListener;
import app.player.view.PlayerEventListener;

public interface FullscreenHost {

  void setFullscreen(boolean isFullScreen);

  void addFullscreenListener(PlaybackStateListener listener);

  void removeFullscreenListener(PlaybackStateListener listener);

  void addStateListener(PlayerEventListener listener);

  void notifyStateChanged(boolean playing, boolean fullscreen);

  boolean isFullscreen();

}
