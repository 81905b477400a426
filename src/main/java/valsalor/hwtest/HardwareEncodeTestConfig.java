/*
 * Persists hardware encode and GL sync test state in a local key-value store named
 * "encode_config", behind a lazily created singleton. init must run before the other members.
 * While the store is null, get falls back to the default and put drops the write, but the
 * tri-state getters call store.contains directly. Those getters return null when a key was never
 * written, which lets callers tell "not tested yet" from a stored false. Values written under one
 * store version are wiped by init once VERSION changes.
 */
package valsalor.hwtest;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import camerakit.log.CameraLogger;
import camerakit.prefs.LocalKeyValueStore;

import java.util.List;

public class HardwareEncodeTestConfig {
    private static class SingletonHolder {
        public static HardwareEncodeTestConfig instance = new HardwareEncodeTestConfig();

        public static HardwareEncodeTestConfig getInstance() {
            return instance;
        }
    }

    public static String processName;

    public static HardwareEncodeTestConfig getInstance() {
        return SingletonHolder.getInstance();
    }

    public Context context;
    public LocalKeyValueStore store;

    public HardwareEncodeTestConfig() {

    }

    /**
     * An absent version reads as 1, so a fresh store also takes the clear path and gets VERSION
     * written. The old encode.mp4 is removed through HardwareEncodeTestManager.getTestFile, which
     * needs that manager's context to be set first.
     */
    public void init(Context context) {
        this.context = context;
        store = new LocalKeyValueStore(context, HardwareEncodeConstants.STORE_FILE_NAME);
        if (store != null) {
            Integer version = get(HardwareEncodeConstants.STORE_VERSION, 1);
            // version is unboxed here, so this compares numbers, not Integer identity.
            if (version != HardwareEncodeConstants.VERSION) {
                store.clear();
                put(HardwareEncodeConstants.STORE_VERSION, HardwareEncodeConstants.VERSION);
                CameraLogger.info("ValsaLor-HardwareEncodeTest", "version changed clear result");
                HardwareEncodeTestManager.getInstance().getTestFile().delete();
            }
        }
    }

    public final <E> E get(String key, E defaultValue) {
        if (store == null) {
            return defaultValue;
        }
        return store.get(key, defaultValue);
    }

    public final <E> void put(String key, E value) {
        if (store == null) {
            return;
        }
        store.put(key, value);
    }

    /**
     * Defaults to false when setAllowTest has never run.
     */
    public boolean isTestAllowed() {
        boolean allowTest = get(HardwareEncodeConstants.ALLOW_HARDWARE_ENCODE_TEST, false);
        return allowTest;
    }

    public void setGlSyncDisabled(boolean disabled) {
        put(HardwareEncodeConstants.DISABLE_OPENGL_SYNC, disabled);
    }

    /**
     * Defaults to true, so GL sync counts as disabled until a value is written.
     */
    public boolean isGlSyncDisabled() {
        return get(HardwareEncodeConstants.DISABLE_OPENGL_SYNC, true);
    }

    public void setAllowTest(boolean allowTest) {
        put(HardwareEncodeConstants.ALLOW_HARDWARE_ENCODE_TEST, allowTest);
    }

    public void setTestWidth(int testWidth) {
        put(HardwareEncodeConstants.HARDWARE_ENCODE_TEST_WIDTH, testWidth);
    }

    public void setCompatibility(boolean compatibility) {
        put(HardwareEncodeConstants.HARDWARE_ENCODE_COMPATIBILITY, compatibility);
    }

    /**
     * Null means never written, which lets shouldTestCompatibility start a first test.
     */
    public Boolean getCompatibility() {
        if (!store.contains(HardwareEncodeConstants.HARDWARE_ENCODE_COMPATIBILITY)) {
            return null;
        }
        return get(HardwareEncodeConstants.HARDWARE_ENCODE_COMPATIBILITY, HardwareEncodeConstants.FALLBACK_ENCODE_COMPATIBILITY);
    }

    public Boolean getCrashReported() {
        if (!store.contains(HardwareEncodeConstants.HARDWARE_ENCODE_CRASH_REPORTED)) {
            return null;
        }
        return get(HardwareEncodeConstants.HARDWARE_ENCODE_CRASH_REPORTED, false);
    }

    public void setResolution(int resolution) {
        put(HardwareEncodeConstants.HARDWARE_ENCODE_RESOLUTION, resolution);
    }

    public Integer getResolution() {
        if (!store.contains(HardwareEncodeConstants.HARDWARE_ENCODE_RESOLUTION)) {
            return null;
        }
        return get(HardwareEncodeConstants.HARDWARE_ENCODE_RESOLUTION, HardwareEncodeConstants.FALLBACK_RESOLUTION);
    }

    public void setSlowResolution(int resolution) {
        put(HardwareEncodeConstants.HARDWARE_ENCODE_TEST_SLOW_RESOLUTION, resolution);
    }

    /**
     * 0 means no slow resolution is recorded, and isSlowDevice then applies no upper bound.
     */
    public int getSlowResolution() {
        return get(HardwareEncodeConstants.HARDWARE_ENCODE_TEST_SLOW_RESOLUTION, 0);
    }

    public void setGlResult(boolean result) {
        put(HardwareEncodeConstants.OPENGL_SYNC_TEST_RESULT, result);
    }

    /**
     * Unlike the other result getters this has no contains check, so an absent result reads as
     * false, never null.
     */
    public Boolean getGlResult() {
        return get(HardwareEncodeConstants.OPENGL_SYNC_TEST_RESULT, false);
    }

    /**
     * Reads and then writes, e.g. a stored 2 becomes 3; an absent count starts from 0.
     */
    public void incrementGlTestCount() {
        put(HardwareEncodeConstants.OPENGL__SYNC_TEST_COUNT, getGlTestCount() + 1);
    }

    public int getGlTestCount() {
        return get(HardwareEncodeConstants.OPENGL__SYNC_TEST_COUNT, 0);
    }

    public int getTestCount() {
        return get(HardwareEncodeConstants.HARDWARE_TEST_COUNT, 0);
    }

    public void incrementTestCount() {
        put(HardwareEncodeConstants.HARDWARE_TEST_COUNT, getTestCount() + 1);
    }

    public int getTestWidth() {
        return get(HardwareEncodeConstants.HARDWARE_ENCODE_TEST_WIDTH, HardwareEncodeConstants.FALLBACK_RESOLUTION);
    }

    /**
     * The key is the cost prefix plus the resolution; returns null when no cost was stored for
     * that resolution.
     */
    public Long getAverageCost(int resolution) {
        String key = HardwareEncodeConstants.HARDWARE_ENCODE_AVERAGE_COST_TIME + resolution;
        if (!store.contains(key)) {
            return null;
        }

        return get(key, 0l);
    }

    public void setAverageCost(int resolution, long costTime) {
        String key = HardwareEncodeConstants.HARDWARE_ENCODE_AVERAGE_COST_TIME + resolution;
        put(key, costTime);
    }

    public void markCrashReported() {
        put(HardwareEncodeConstants.HARDWARE_ENCODE_CRASH_REPORTED, true);
    }

    /**
     * Looks up the running process whose pid matches this one and caches its name in a static
     * field. Null comes back when the service, the process list or a match is missing, or when an
     * exception is thrown. Null is not cached, so later calls retry.
     */
    public final String getProcessName() {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        try {
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager == null) {
                return null;
            }
            List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
            if (processInfoList == null) {
                return null;
            }

            for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                if (processInfo.pid == pid) {
                    processName = processInfo.processName;
                    return processName;
                }
            }
        } catch (Exception e) {
            CameraLogger.error("ValsaLor-HardwareEncodeTest", "", e);
        }
        return null;
    }

    /**
     * The key is per process: the process name followed by WAIT_TEST_STOP. A null name becomes the
     * text "null" under string concatenation.
     */
    public boolean isWaitingStop() {
        return get(getProcessName() + HardwareEncodeConstants.WAIT_TEST_STOP, false);
    }

    public void setWaitingStop(boolean waiting) {
        put(getProcessName() + HardwareEncodeConstants.WAIT_TEST_STOP, waiting);
    }
}
