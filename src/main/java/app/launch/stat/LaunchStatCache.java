/*
 * Collects per-module init timings grouped by action and reports one summed timing per action.
 * recordDuration stores a module's duration under the module's simple class name. flushDurations
 * sums and sends each action's total, then stops recording, and enable() reopens recording.
 */
package app.launch.stat;

import app.init.InitModule;
import app.log.event.ContentLogBuilder;
import app.log.event.LogBuilders;
import lib.client.logging.proto.event.message.nano.ElementPackage;
import app.proto.client.log.stat.wire.export.ExportTimingMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 缓存各模块的耗时数据，稍后统一上报
 */
public final class LaunchStatCache {

	/**
	 * 过滤掉几ms的读取速度
	 */
	public static final long MIN_DURATION = TimeUnit.MILLISECONDS.toMillis(10);
	/**
	 * Maps action name to module simple class name to milliseconds; a second record for the same
	 * module and action overwrites the first.
	 */
	public static Map<String, Map<String, Long>> durations = new HashMap<>();

	// 为 true 时已上报，不再记录
	public static boolean enabled;

	public static void recordDuration(String action, InitModule module, long duration) {
		if (enabled) {
			return;
		}

		// With MIN_DURATION at 10, a 7 ms reading is dropped and a 10 ms one is kept.
		if (duration < MIN_DURATION) {
			return;
		}

		Map<String, Long> map = durations.get(action);
		if (map == null) {
			map = new HashMap<>();
			durations.put(action, map);
		}

		String moduleName = module.getClass().getSimpleName();
		map.put(moduleName, duration);
	}

	public static void enable() {
		enabled = false;
	}

	public static void flushDurations() {
		if (enabled) {
			return;
		}

		for (Map.Entry<String, Map<String, Long>> entry : durations.entrySet()) {
			String action = entry.getKey();
			Map<String, Long> map = entry.getValue();
			long totalDuration = 0;
			for (Map.Entry<String, Long> sub : map.entrySet()) {
				totalDuration += sub.getValue();
			}
			reportDuration(action, totalDuration);
		}
		// Clearing the map and then setting the flag makes a second flush a no-op and blocks
		// further records until enable() runs.
		durations.clear();
		enabled = true;
	}

	public static void reportDuration(String name, long duration) {
		ExportTimingMessage extraMsg = new ExportTimingMessage();
		extraMsg.timeCost = duration;

		ElementPackage elementPackage = new ElementPackage();
		elementPackage.name = name;
		elementPackage.type = 0;
		ContentLogBuilder builder = LogBuilders.newContentBuilder();
		builder.setMode(7);
		builder.setCode5(0);
		builder.setPayload(extraMsg);
		builder.setNetworkOverride(elementPackage);
		builder.send();
	}
}
