/*
 * Forwards activity creation and destruction to the LaunchTracker singleton, handing it the
 * activity's own intent and saved state so it can classify how the app was opened.
 */
package app.launch.tracker;

import android.app.Activity;
import android.os.Bundle;

import app.activity.callback.ActivityLifecycleAdapter;

public class LaunchActivityCallbacks extends ActivityLifecycleAdapter {


	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		LaunchTracker.getInstance().onActivityCreated(activity, activity.getIntent(), savedInstanceState);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		LaunchTracker.getInstance().onActivityDestroyed(activity);
	}
}
