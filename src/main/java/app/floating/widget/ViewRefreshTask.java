/*
 * Posted 64 ms after a Level event, it reassigns the widget view's current visibility to that same
 * view.
 */
package app.floating.widget;

import android.view.View;

/**
 * 重新设置部件 View 的可见性
 */
class ViewRefreshTask implements Runnable {

    final FloatingWidgetManager manager;

    final FloatingViewHolder holder;

    ViewRefreshTask(FloatingWidgetManager manager, FloatingViewHolder holder) {
        this.manager = manager;
        this.holder = holder;
    }

    @Override
    public void run() {
        View view = holder.view;
        view.setVisibility(view.getVisibility());
    }
}
