/*
 * Activity lifecycle hook that, on every activity pause, first runs the base class handling and
 * then stops the shared VoicePlayer instance.
 */
package app.detail.presenter;

import android.app.Activity;

import app.activity.callback.ActivityCallbacks;
import app.voice.VoicePlayer;

public class ActivityLifecycleCallback extends ActivityCallbacks {
  public final CommentInputPresenter owner;

  public ActivityLifecycleCallback(CommentInputPresenter owner) {
    this.owner = owner;
  }

  @Override public void onActivityPaused(Activity activity) {
    super.onActivityPaused(activity);
    VoicePlayer.INSTANCE.stop();
  }
}
