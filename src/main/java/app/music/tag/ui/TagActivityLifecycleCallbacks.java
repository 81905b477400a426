/*
 * Ties the shared MusicPlayer to the activity lifecycle for the host's music. Destroy, pause and
 * resume each pass host.music to the matching IfCurrent call on the singleton. host.music is read
 * at each callback, so a later change on the host is picked up.
 */
package app.music.tag.ui;

import android.app.Activity;

import app.activity.callback.ActivityCallbacks;
import app.music.player.MusicPlayer;

public class TagActivityLifecycleCallbacks extends ActivityCallbacks {
  public final MusicTagHeaderPresenter host;

  public TagActivityLifecycleCallbacks(MusicTagHeaderPresenter host) {
    super();
    this.host = host;
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    MusicPlayer.getInstance().releaseIfCurrent(host.music);
  }

  @Override
  public void onActivityPaused(Activity activity) {
    MusicPlayer.getInstance().pauseIfCurrent(host.music);
  }

  @Override
  public void onActivityResumed(Activity activity) {
    MusicPlayer.getInstance().resumeIfCurrent(host.music);
  }
}
