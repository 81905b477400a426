/*
 * Watches application-wide activity resumes, registered by BackPresenter after it starts the edit
 * page. On the first resume it sees, it removes itself and sends a back press to the publish
 * activity, so that activity closes only once the next page is showing.
 */
package app.publish.presenter;

import android.app.Activity;

import app.core.bridge.context.AppContext;
import app.activity.callback.ActivityLifecycleAdapter;

/**
 * Closes the publish page once the next page has resumed.
 */
public class BackPageLifecycleCallback extends ActivityLifecycleAdapter {
  public final BackPresenter owner;

  public BackPageLifecycleCallback(BackPresenter owner) {
    this.owner = owner;
  }

  @Override
  public void onActivityResumed(Activity activity) {
    super.onActivityResumed(activity);
    // It unregisters before acting, so it runs once; otherwise every later resume of any activity
    // would press back again.
    AppContext.getApplication().unregisterActivityLifecycleCallbacks(this);
    // BackPresenter.handleBack has already set isExiting, so its back-press hook lets this press
    // through instead of intercepting it.
    owner.activity.onBackPressed();
  }
}
