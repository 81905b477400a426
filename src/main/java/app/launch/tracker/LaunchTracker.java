/*
 * Measures one app launch and posts a single LaunchStatEvent for it. Hooks stamp elapsedRealtime
 * at each phase: context attach, app create, first data fetch start and end, and visibility. The
 * first created activity supplies the launch source, detail, target and URI, and reportLaunch
 * turns the stamps into costs. The reported flag allows one event per cycle, whichever trigger
 * comes first, and reset() opens a new cycle on context attach and when the home page is
 * destroyed.
 */
package app.launch.tracker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.dalrario.bugly.Bugly;

import app.bridge.AppPreferences;
import app.activity.BaseActivity;
import com.dalrario.kwik.homepage.HomeActivity;
import app.proxy.ActivityMatcher;
import app.feed.report.EventParams2;
import app.feed.report.LogManager;
import app.util.StringUtils2;
import app.util.TopActivityFinder;
import app.proto.client.log.event.nano.model.LaunchStatEvent;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 监听App启动过程， 统计各种耗时并且上报。
 */
public class LaunchTracker {
	/**
	 * Set by reportLaunch and cleared only by reset(), so later triggers in the same cycle send
	 * nothing.
	 */
	public boolean reported;
	/**
	 * Holds the app activities created in this cycle; a non-empty set tells onActivityCreated that
	 * the launch was already captured.
	 */
	public Set<Activity> activities = new HashSet<>();
	public long launchStartTime; // 打开app时间
	public boolean coldStart; // 是否是冷启动
	public long homeActivityStart; // 首页开始时间
	public long dataFetchStart; // 首页开始加载数据时间
	public long dataFetchEnd; // 首页完成加载数据时间
	public long visibleTime; // app可以用时间
	public long visibleThreshold; // app可用时，visibleCount的阈值
	public int visibleCount; // 可见页面个数统计
	public boolean useCache; // 是否使用缓存
	public int launchSource;  // 启动来源
	public String launchDetail; // 启动详细信息，可能是URI，可能是调用方包名
	public String launchTarget; // 启动目标类名
	public String pushMessageId; // 推送消息id
	public String launchUri; // 启动的uri

	public static final String TAG = LaunchTracker.class.getSimpleName();

	/**
	 * 视为当前应用的包名，这些包名下的 Activity 启动不算外部应用启动
	 */
	public static final List<String> ALLOWED_PACKAGES = Arrays.asList(
		"com.dalrario.kwik");

	/**
	 * The singleton is built by class initialization on the first getInstance call.
	 */
	private static final class InstanceHolder {
		public static final LaunchTracker INSTANCE = new LaunchTracker();
	}

	/**
	 * An empty page name or a thrown error falls back to the component class name, and the error
	 * goes to Bugly.
	 */
	public static String getPageNameOf(Activity activity) {
		if (activity instanceof BaseActivity) {
			try {
				String pageName = ((BaseActivity) activity).getPageName();
				if (!TextUtils.isEmpty(pageName)) {
					return pageName;
				}
			} catch (Throwable e) {
				e.printStackTrace();
				Bugly.postCaughtException(e);
			}
		}
		return activity.getComponentName().getClassName();
	}

	/**
	 * A non-empty calling package from outside the allowed packages wins, then the intent data
	 * URI, then the whole intent as a URI string.
	 */
	public static String getLaunchDetail(Intent intent, Activity activity) {
		String detail = "";
		if (!TextUtils.isEmpty(activity.getCallingPackage())
			&& !isAppActivity(activity)) {
			detail = activity.getCallingPackage();
		} else if (intent.getData() != null) { // 其他跳转传data
			detail = intent.getData().toString();
		} else { // 不知道怎么跳转的，将intent所有信息传下来
			detail = intent.toUri(0);
		}
		return detail;
	}

	public static String buildLaunchUri(Intent intent) {
		EventParams2.ConditionalPut conditionalPut = EventParams2.builder().ifPresent(intent.getData());
		conditionalPut.putIfEnabled("intentUri", () -> intent.getData().toString());

		EventParams2 params = conditionalPut.getBuilder().getParams();
		return params.copy().toString();
	}

	/**
	 * 统计冷启动次数，版本变化时重新计数
	 */
	public final int getColdLaunchCount() {
		// With the same stored version, a cold launch adds 1 to the saved count and saves it (4
		// becomes 5), while a warm one returns 4 and writes nothing. With a different version, the
		// count restarts at 1 and is saved even for a warm launch.
		boolean isColdLaunch = coldStart;
		int oldVersionCode = AppPreferences.getColdLaunchCountVersionCode();

		int newCount;
		// 版本一致
		if (1000678 == oldVersionCode) {
			newCount = AppPreferences.getColdLaunchCount() + (isColdLaunch ? 1 : 0);
		} else {
			// 更新后更新缓存
			isColdLaunch = true;
			newCount = 1;
			AppPreferences.setColdLaunchCountVersionCode(1000678);
		}
		if (isColdLaunch) {
			AppPreferences.setColdLaunchCount(newCount);
		}
		return newCount;
	}

	public static final LaunchTracker getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * Matches the activity's class name against the ALLOWED_PACKAGES prefixes; null returns false.
	 */
	public static boolean isAppActivity(Activity activity) {
		if (activity == null) {
			return false;
		}
		String className = activity.getClass().getName();
		for (String allowed : ALLOWED_PACKAGES) {
			if (className.startsWith(allowed)) {
				return true;
			}
		}
		return false;
	}

	public void onAppAttachContext() {
		reset();
		launchStartTime = SystemClock.elapsedRealtime();
		coldStart = true;
		Log.i(TAG, "onAppAttachContext");
	}

	public void onAppVisible() {
		visibleTime = SystemClock.elapsedRealtime();
		reportLaunch();
	}

	/**
	 * With a threshold of 3, the first two calls return and the third marks the app visible; a
	 * threshold of 0 triggers on the first call. Later calls only restamp visibleTime, because
	 * reportLaunch already ran.
	 */
	public void onVisibleActivity() {
		visibleCount++;
		if (visibleCount < visibleThreshold) {
			return;
		}
		onAppVisible();
	}

	public void onAppBackgrounded() {
		reportLaunch();
	}

	public void flushLaunch() {
		reportLaunch();
	}

	public void onAppCreate() {
		homeActivityStart = SystemClock.elapsedRealtime();
		// When the top activity is outside the app's package prefix, this launch is counted as
		// warm.
		if (!isInAppComponent()) {
			coldStart = false;
		}
		Log.i(TAG, "onAppCreate");
	}

	public void onDataFetchStart() {
		Log.i(TAG, "onDataFetchStart " + (dataFetchStart == 0));
		if (dataFetchStart != 0) { // 只管第一次加载用了多少时间
			return;
		}
		dataFetchStart = SystemClock.elapsedRealtime();
	}

	public void onDataFetchFinished(boolean useCache) {
		Log.i(TAG, "onDataFetchFinished" + " isCache: " + useCache + " hit: " + (dataFetchEnd == 0));
		if (dataFetchEnd != 0) { // 只管第一次加载用了多少时间
			return;
		}
		this.useCache = useCache;
		dataFetchEnd = SystemClock.elapsedRealtime();
	}

	public void onDataFetchFailed() {
		Log.i(TAG, "onDataFetchFailed hit: " + (dataFetchEnd == 0));
		// A failure still closes the fetch window so fetchDataCost is computed, then reports at
		// once.
		if (dataFetchEnd == 0) {
			dataFetchEnd = SystemClock.elapsedRealtime();
		}

		reportLaunch();
	}

	public void setVisibleThreshold(int visibleThreshold) {
		// Only the first positive value sticks until reset(); a zero or negative value can still
		// be overwritten.
		if (this.visibleThreshold > 0) {
			return;
		}
		this.visibleThreshold = visibleThreshold;
	}

	/**
	 * Leaves launchDetail, launchTarget and launchUri in place; zeroing launchSource lets
	 * captureLaunchInfo overwrite them for the next first activity.
	 */
	public final void reset() {
		launchStartTime = 0;
		visibleCount = 0;
		homeActivityStart = 0;
		dataFetchEnd = 0;
		dataFetchStart = 0;
		visibleTime = 0;
		visibleThreshold = 0;
		useCache = false;
		reported = false;
		coldStart = false;
		pushMessageId = null;

		launchSource = 0;
		this.activities.clear();
	}

	public void onActivityCreated(Activity activity, Intent intent, Bundle savedInstanceState) {
		Log.i(TAG, "intent = " + intent + " bundle = " + savedInstanceState);
		if (!activities.isEmpty()) {
			if (isAppActivity(activity)) { // 内部跳转，添加到缓存
				activities.add(activity);
			}
			return;
		}

		// A HomeActivity returns before being added to activities, so the next created activity
		// takes this first-activity path again, though captureLaunchInfo skips it once the source
		// is set.
		if (activity instanceof HomeActivity) {
			captureLaunchInfo(activity, intent, savedInstanceState);
			return;
		} else {
			captureLaunchInfo(activity, intent, savedInstanceState);

			if (launchSource == 0 && intent != null) { // 获取不到启动来源时上报bugly
				Bugly.postCaughtException(
					new Exception("intent = " + intent
						+ " bundle = " + savedInstanceState
						+ " action = " + intent.getAction()
						+ " data = " + intent.getData()
						+ " type = " + intent.getType()
						+ " package = " + intent.getPackage()
						+ " categories = " + intent.getCategories()
						+ " extras = " + intent.getExtras()
					)
				);
			}
		}
		if (isAppActivity(activity)) { // 第一次启动时，缓存为空，所以要添加到缓存
			activities.add(activity);
		}

		// A first page other than the home page reports right away instead of waiting for the
		// visibility or fetch triggers.
		if (!ActivityMatcher.isHomeActivity(activity)) {
			reportLaunch();
		}
	}

	public void onActivityDestroyed(Activity activity) {
		activities.remove(activity);
		// Destroying the home page ends the cycle, so a later warm launch starts from zeroed
		// stamps.
		if (ActivityMatcher.isHomeActivity(activity)) {
			reset();
		}
	}

	/**
	 * 只捕捉第一个Activity启动详情
	 */
	public void captureLaunchInfo(Activity activity, Intent intent, Bundle savedInstanceState) {
		// launchSource doubles as the captured marker; a source that resolves to 0 leaves it
		// unset, so the next call captures again.
		if (launchSource != 0) {
			return;
		}

		launchTarget = getPageNameOf(activity);
		launchDetail = getLaunchDetail(intent, activity);
		launchSource = resolveLaunchSource(intent, activity, savedInstanceState);
		launchUri = buildLaunchUri(intent);
		if (intent.getExtras() != null && launchSource == 0) {
			launchSource = intent.getIntExtra("launch_source", 0);
		}

		if (intent.hasExtra("xyz_push_message_id")) {
			pushMessageId = intent.getStringExtra("xyz_push_message_id");
		}

		// After a reset with no context attach, the launch start falls back to this first
		// activity's creation time.
		if (launchStartTime == 0) {
			launchStartTime = SystemClock.elapsedRealtime();
		}
	}

	public final void reportLaunch() {
		if (reported) {
			return;
		}
		reported = true;

		final LaunchStatEvent event = new LaunchStatEvent();
		event.launchSource = launchSource;
		event.timeCost = SystemClock.elapsedRealtime() - launchStartTime;
		event.coldStart = coldStart;
		event.launchDetail = TextUtils.isEmpty(launchDetail) ? "" : launchDetail;
		event.extraStatInfo = TextUtils.isEmpty(launchUri) ? "" : launchUri;
		event.launchTarget = TextUtils.isEmpty(launchTarget) ? "" : launchTarget;
		// For example, start 1000, app create 1300, fetch start 1500, fetch end 2100 and visible
		// 2600 give frameworkCost 300, launchHomeActivityCost 200, fetchDataCost 600 and
		// allVisibleCost 500; any missing stamp makes its cost -1.
		event.frameworkCost = homeActivityStart != 0 ? homeActivityStart - launchStartTime : -1;
		event.launchHomeActivityCost = homeActivityStart != 0 && dataFetchStart != 0 ? dataFetchStart - homeActivityStart : -1;
		event.fetchDataCost = dataFetchEnd != 0 && dataFetchStart != 0 ? dataFetchEnd - dataFetchStart : -1;
		event.allVisibleCost = (visibleTime == 0 || dataFetchEnd == 0) ? -1 : visibleTime - dataFetchEnd;
		event.visibleThreshold = visibleThreshold;
		event.useCache = useCache;
		event.coldLaunchCount = getColdLaunchCount();
		event.pushMessageId =  StringUtils2.emptyIfNull(pushMessageId);
		Log.i(TAG, "logLaunch, source: " + event.launchSource + " ,timeCoast: " + event.timeCost
			+ " ,coldStart: " + event.coldStart
			+ " ,detail: " + event.launchDetail
			+ " ,target: " + event.launchTarget
			+ " ,frameworkCost: " + event.frameworkCost
			+ " ,launchHomeActivityCost: " + event.launchHomeActivityCost
			+ " ,fetchDataCost: " + event.fetchDataCost
			+ " ,allVisibleCost: " + event.allVisibleCost
			+ " ,useCache: " + event.useCache
			+ " ,extraStatInfo: " + event.extraStatInfo
			+ " ,coldLaunchCount: " + event.coldLaunchCount
		);

		LogManager.getInstance().postActionRecord(event);
	}

	/**
	 * 判断启动的来源
	 */
	public static int resolveLaunchSource(Intent intent, Activity activity, Bundle savedInstances) {
		// The checks run in order and the first match wins, so a launcher intent that carries a
		// push id still returns 1.
		if (savedInstances != null) { // 最近任务里恢复的
			return 7;
		}

		if (intent == null) {
			Bugly.postCaughtException(new Exception("LaunchTracker empty intent"));
			return 0;
		}

		if (intent.getCategories() != null && intent.getCategories().contains(Intent.CATEGORY_LAUNCHER)) {
			// 图标点击打开
			return 1;
		}

		if (intent.hasExtra("xyz_push_message_id")) {
			// 从推送里启动的
			return 6;
		}

		if (!TextUtils.isEmpty(activity.getCallingPackage()) && !isAppActivity(activity)) {
			// 他应用跳转的
			return 5;
		}

		if (intent.getData() != null || Intent.ACTION_SEND.equals(intent.getAction())) {
			// 外部跳转的
			return 4;
		}

		return 0;
	}

	/**
	 * Compares the top activity's class name with the app's package prefix; if there is no top
	 * activity, it counts as outside.
	 */
	public final boolean isInAppComponent() {
		ComponentName topActivity = TopActivityFinder.getTopActivity();
		return topActivity != null && topActivity.getClassName().startsWith("com.dalrario");
	}

}
