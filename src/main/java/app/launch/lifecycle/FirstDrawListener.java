/*
 * Hooks the first pre-draw pass of the launched home page. It schedules
 * LaunchStateMonitor.reportTimeout five seconds later, skips that call if the activity is
 * finishing by then, and then detaches itself so the hook fires only once.
 */
package app.launch.lifecycle;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import app.util.HandlerUtils;

public class FirstDrawListener implements ViewTreeObserver.OnPreDrawListener {

	public final LaunchStateMonitor monitor;

	public final Activity activity;

	public final View decorView;

	public FirstDrawListener(LaunchStateMonitor monitor, Activity activity, View decorView) {
		this.monitor = monitor;
		this.activity = activity;
		this.decorView = decorView;
	}

	@Override
	public boolean onPreDraw() {
		final Activity activity = this.activity;
		// 首次绘制前延迟触发启动结束
		HandlerUtils.postDelayed(() -> {
			if (!activity.isFinishing()) {
				monitor.reportTimeout();
			}
		}, LaunchStateMonitor.SHORT_DELAY);
		// Removing the listener inside the callback keeps later frames from posting more timers.
		decorView.getViewTreeObserver().removeOnPreDrawListener(this);
		return false;
	}
}
