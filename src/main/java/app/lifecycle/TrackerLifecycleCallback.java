/*
 * Pairs the publish-status manager's registration with the activity's lifetime: register on
 * create, unregister on destroy. A create with no matching destroy leaves the manager registered.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import app.activity.callback.ActivityCallbacks;
import app.publishstatus.PublishStatusManager;

public final class TrackerLifecycleCallback extends ActivityCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);

        PublishStatusManager.getInstance().register();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);

        PublishStatusManager.getInstance().unregister();
    }
}
