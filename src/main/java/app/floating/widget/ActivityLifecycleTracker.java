/*
 * Forwards activity lifecycle callbacks to the widget manager. Create records the activity and,
 * for BaseActivity, its page name; destroy drops both and clears the config once the home activity
 * goes with no tracked activities left; resume refreshes the widget.
 */
package app.floating.widget;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import app.activity.BaseActivity;
import app.activity.callback.ActivityLifecycleAdapter;

/**
 * 自定义生命周期追踪器
 */
class ActivityLifecycleTracker extends ActivityLifecycleAdapter {

    private final FloatingWidgetManager manager;

    ActivityLifecycleTracker(FloatingWidgetManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        manager.trackCreatedActivity(activity);
        String className = activity.getLocalClassName();
        if (activity instanceof BaseActivity) {
            manager.getPageSources().put(className, ((BaseActivity) activity).getPageName());
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        manager.onActivityDestroyed(activity);
        manager.getPageSources().remove(activity.getLocalClassName());

        // Runs after the removal above, so the count excludes this activity.
        if (FloatingWidgetManager.getCreatedActivities(manager).size() == 0
                && TextUtils.equals(activity.getLocalClassName(), "com.dalrario.kwik.homepage.HomeActivity")) {
            FloatingWidgetManager.setConfig(manager, null);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        manager.onActivityResumed(activity);
    }
}
