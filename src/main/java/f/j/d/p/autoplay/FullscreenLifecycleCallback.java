/*
 * On each activity resume, reapplies the fullscreen window flags, but only while the host is in
 * fullscreen and its player layout has a parent.
 */
package f.j.d.p.autoplay;

import android.app.Activity;

import app.activity.callback.ActivityCallbacks;
import app.main.util.window.WindowUtils;

public class FullscreenLifecycleCallback extends ActivityCallbacks {

  public final FullscreenController host;

  public FullscreenLifecycleCallback(FullscreenController host) {
    this.host = host;
  }

  @Override
  public void onActivityResumed(Activity activity) {
    super.onActivityResumed(activity);
    if (host.isFullscreen() && FullscreenController.isFullscreenOf(host)) {
      WindowUtils.applyFullscreen(FullscreenController.getActivity(host));
    }
  }
}
