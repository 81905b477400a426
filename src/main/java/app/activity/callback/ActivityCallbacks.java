/*
 * Base class for activity listeners that adds empty visibility, hidden and focus-change hooks to
 * the lifecycle adapter, so subclasses override only the ones they need.
 */
package app.activity.callback;

import android.app.Activity;

public abstract class ActivityCallbacks extends ActivityLifecycleAdapter {


  /**
   * Activity可见
   */
  public void onActivityVisible(Activity activity) {
  }


  /**
   * Activity隐藏不可见
   */
  public void onActivityHidden(Activity activity) {
  }


  /**
   * 焦点发生变化
   */
  public void onActivityFocusChanged(Activity activity, boolean focus) {
  }

}
