/*
 * Turns activity lifecycle callbacks into app-level signals for InitManager. A count of started
 * activities drives the foreground and background transitions, and a count of created activities
 * drives the first-created and all-destroyed dispatches. The inBackground flag lets each
 * transition dispatch only on a change, so several activities starting in a row give one
 * foreground call.
 */
package app.launch.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import app.activity.callback.ActivityLifecycleAdapter;
import app.init.InitManager;

public final class ForegroundTracker extends ActivityLifecycleAdapter {

	public InitManager listener;
	public boolean inBackground = true;
	public int startedCount;
	public int createdCount;

	public ForegroundTracker(InitManager listener) {
		this.listener = listener;
	}

	@Override
	public void onActivityStopped(Activity activity) {
		startedCount--;
		// Using <= 0 rather than == 0 still moves the app to background if stops outnumber starts.
		if (startedCount <= 0) {
			enterBackground();
		}
	}

	@Override
	public void onActivityStarted(Activity activity) {
		startedCount++;
		enterForeground();
	}

	public final void enterForeground() {
		if (!inBackground) {
			return;
		}
		inBackground = false;
		listener.dispatchOnForeground();
	}

	public final void enterBackground() {
		if (inBackground) {
			return;
		}
		inBackground = true;
		listener.dispatchOnBackground();
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		listener.dispatchOnActivityCreated(activity);
		if (createdCount == 0) {
			listener.dispatchOnFirstActivityCreated(activity);
		}
		createdCount++;
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		createdCount--;
		listener.dispatchOnActivityDestroyed(activity);
		if (createdCount == 0) {
			listener.dispatchOnAllActivityDestroyed();
		}
	}
}
