/*
 * Window-level add, remove and relayout calls used by the widget manager and positioner.
 */
package app.floating.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * 悬浮窗口操作
 */
public interface WindowViewOperations {

    void addView(View view, ViewGroup.LayoutParams params);

    void removeView(View view);

    void updateViewLayout(View view, ViewGroup.LayoutParams params);
}
