/*
 * Decides when launch data is reported each time the home page is created. Creating a home
 * BaseActivity resets two once-only flags, starts a 5 s timer for reportTimeout and a 10 s timer
 * for reportVisible, and hooks the first draw, which posts another 5 s reportTimeout. The flags
 * make the displayed and load-finished dispatches fire once per home creation, whichever trigger
 * comes first. An AppStateEvent from EventBus triggers reportVisible early, which also flushes
 * LaunchStatCache.
 */
package app.launch.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.activity.BaseActivity;
import app.activity.callback.ActivityLifecycleAdapter;
import app.init.InitManager;
import app.launch.stat.LaunchStatCache;
import app.proxy.ActivityMatcher;
import app.util.HandlerUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 启动过程中用来控制何时上报启动数据
 */
public final class LaunchStateMonitor extends ActivityLifecycleAdapter {
	public static final long SHORT_DELAY = TimeUnit.SECONDS.toMillis(5);
	public static final long LONG_DELAY = TimeUnit.SECONDS.toMillis(10);
	public boolean launchEnded;
	public boolean visibleReported;

	public InitManager observer;

	public LaunchStateMonitor(InitManager observer) {
		this.observer = observer;
		EventBus.getDefault().register(this);
	}

	/**
	 * 启动结束
	 */
	public final void reportTimeout() {
		if (launchEnded) {
			return;
		}
		launchEnded = true;
		observer.dispatchOnHomeActivityDisplayed();
	}

	/**
	 * 10s结束，发送可见耗时
	 */
	public final void reportVisible() {
		if (visibleReported) {
			return;
		}
		visibleReported = true;
		observer.dispatchOnHomeActivityLoadFinished();
		LaunchStatCache.flushDurations();
	}

	public final void scheduleTimeouts() {
		// Clears the cache's stop flag so module timings are recorded again until the next flush.
		LaunchStatCache.enable();

		HandlerUtils.postDelayed(this::reportTimeout, SHORT_DELAY);
		HandlerUtils.postDelayed(this::reportVisible, LONG_DELAY);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		watchActivity(activity);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(AppStateEvent event) {
		reportVisible();
	}

	public final void watchActivity(Activity activity) {
		if (!(activity instanceof BaseActivity)) {
			return;
		}
		if (!ActivityMatcher.isHomeActivity(activity)) {
			return;
		}
		visibleReported = false;
		launchEnded = false;

		scheduleTimeouts();
		observer.dispatchOnHomeActivityCreate(activity);

		// The content view, not the window decor, receives the pre-draw hook.
		View decorView = activity.findViewById(android.R.id.content);
		decorView.getViewTreeObserver().addOnPreDrawListener(new FirstDrawListener(this, activity, decorView));
	}
}
