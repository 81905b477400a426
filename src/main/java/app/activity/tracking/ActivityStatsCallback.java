/*
 * Forwards activity creation, start, stop and destruction to the shared LogManager instance as
 * page create, start, stop and destroy events. Each override runs the superclass hook first and
 * then passes the activity itself along.
 */
package app.activity.tracking;

import android.app.Activity;
import android.os.Bundle;

import app.activity.callback.ActivityCallbacks;
import app.feed.report.LogManager;

/**
 * {@link ActivityCallbacks} implementation that delegates onto {@link LogManager} instance.
 *
 */
public class ActivityStatsCallback extends ActivityCallbacks {

    @Override
    public void onActivityVisible(Activity activity) {
        super.onActivityVisible(activity);
        LogManager.getInstance().onPageDestroy(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        super.onActivityCreated(activity, bundle);
        LogManager.getInstance().onPageCreate(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        LogManager.getInstance().onPageDestroy(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
        LogManager.getInstance().onPageStart(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        LogManager.getInstance().onPageStop(activity);
    }

}
