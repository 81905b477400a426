/*
 * Adds, removes and relayouts widget views through an activity's window manager; add runs only for
 * a view without a parent and remove only for one with a parent, so repeated calls are skipped.
 */
package app.floating.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通过 Activity 的 WindowManager 实现 WindowViewOperations
 */
class WindowManagerViewController implements WindowViewOperations {

    private final FloatingWidgetManager manager;
    private final Activity activity;

    WindowManagerViewController(FloatingWidgetManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams params) {
        if (view.getParent() == null) {
            activity.getWindow().getWindowManager().addView(view, params);
        }
    }

    @Override
    public void removeView(View view) {
        if (view.getParent() != null) {
            activity.getWindow().getWindowManager().removeView(view);
        }
    }

    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
        // Forwards with no attachment check; WidgetPositioner checks the window token and parent
        // before calling.
        activity.getWindow().getWindowManager().updateViewLayout(view, params);
    }
}
