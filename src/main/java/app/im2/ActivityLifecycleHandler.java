/*
 * Turns activity start and stop callbacks into one heartbeat session for the owner. The count of
 * started activities rises on each start and falls on each stop. Only the step from 0 to 1 and the
 * step from 1 to 0 touch the owner.
 */
package app.im2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts started activities: the heartbeat runs while at least one is visible.
 */
public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    public final HeartbeatManager owner;
    public int startedCount;

    public ActivityLifecycleHandler(HeartbeatManager owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // On the first started activity, the owner is registered before its heartbeat starts.
        if (startedCount++ == 0) {
            owner.register();
            HeartbeatManager.startHeartbeat(owner);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The > 0 guard keeps the count from going negative on a stop with no counted start.
        // Teardown runs in the reverse order of setup.
        if (startedCount > 0 && --startedCount == 0) {
            HeartbeatManager.stopHeartbeat(owner);
            owner.unregister();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
