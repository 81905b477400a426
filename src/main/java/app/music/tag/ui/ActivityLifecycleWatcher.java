/*
 * Forwards host Activity lifecycle events to the shared MusicPlayer for the cover presenter's
 * track: paused pauses it, resumed resumes it, destroyed releases it. Each call passes the
 * listener's track and is skipped while no track is set.
 */
package app.music.tag.ui;

import android.app.Activity;

import app.activity.callback.ActivityCallbacks;
import app.music.player.MusicPlayer;

/**
 * The callback used to observe Activity lifecycle events.
 */
public class ActivityLifecycleWatcher extends ActivityCallbacks {

  public final MusicTagCoverPresenter owner;

  public ActivityLifecycleWatcher(MusicTagCoverPresenter owner) {
    this.owner = owner;
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    // The track is read on every call because preparePlayback sets it only once a URL is known.
    if (owner.playerListener.getMusic() != null) {
      MusicPlayer.getInstance().releaseIfCurrent(owner.playerListener.getMusic());
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {
    if (owner.playerListener.getMusic() != null) {
      MusicPlayer.getInstance().pauseIfCurrent(owner.playerListener.getMusic());
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {
    if (owner.playerListener.getMusic() != null) {
      MusicPlayer.getInstance().resumeIfCurrent(owner.playerListener.getMusic());
    }
  }
}
