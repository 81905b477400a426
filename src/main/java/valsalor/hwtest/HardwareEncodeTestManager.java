/*
 * Singleton facade over HardwareEncodeTestConfig that the camera config code queries for stored
 * test results and uses to decide whether tests are still due. init sets the context and prepares
 * the store. It then turns a waiting-stop flag still set for this process into a recorded crash,
 * and CameraConfigApplier.isHardwareEncodeEnabled reads that crash and turns hardware encode off.
 */
package valsalor.hwtest;

import android.content.Context;

import java.io.File;

public class HardwareEncodeTestManager {
    private static class SingletonHolder {
        public static HardwareEncodeTestManager instance = new HardwareEncodeTestManager();

        public static HardwareEncodeTestManager getInstance() {
            return instance;
        }
    }

    public static HardwareEncodeTestManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public Context context;

    public HardwareEncodeTestManager() {
    }

    public void init(Context context) {
        // Assigned before the config init, which may delete the test file through getTestFile and
        // so needs this context.
        this.context = context;
        HardwareEncodeTestConfig.getInstance().init(this.context);
        Boolean crashReported = HardwareEncodeTestConfig.getInstance().getCrashReported();
        if (crashReported == null) {
            crashReported = false;
        }
        // After markCrashReported, later inits see a recorded crash and skip this branch. The
        // failure is logged with cost -1 and the stored test width.
        if (HardwareEncodeTestConfig.getInstance().isWaitingStop() && !crashReported) {
            HardwareEncodeTestConfig.getInstance().markCrashReported();
            HardwareEncodeLogger.logFailed(new Exception("uncatched crash when testing"), -1,
                    HardwareEncodeTestConfig.getInstance().getTestWidth());
        }
    }

    public Integer getResolution() {
        return HardwareEncodeTestConfig.getInstance().getResolution();
    }

    /**
     * Null when no passed resolution is stored; otherwise returns the average cost stored for that
     * resolution, which is itself null if absent.
     */
    public Long getCostTime() {
        if (getResolution() == null) {
            return null;
        }

        return HardwareEncodeTestConfig.getInstance()
                .getAverageCost(getResolution());
    }

    public int getTestCount() {
        return HardwareEncodeTestConfig.getInstance().getTestCount();
    }

    public final int getGlTestCount() {
        return HardwareEncodeTestConfig.getInstance().getGlTestCount();
    }

    public Boolean getGlResult() {
        return HardwareEncodeTestConfig.getInstance().getGlResult();
    }

    public File getTestFile() {
        File cacheDir = context.getCacheDir();
        return new File(cacheDir, HardwareEncodeConstants.HARDWARE_ENCODE_TEST_FILE_NAME);
    }

    public Boolean getCrashReported() {
        return HardwareEncodeTestConfig.getInstance().getCrashReported();
    }

    public boolean isSlowDevice() {
        if (HardwareEncodeTestConfig.getInstance().getCompatibility() == null
                || !HardwareEncodeTestConfig.getInstance().getCompatibility()) { //hardware encode incompatibility
            return false;
        }

        // Example: compatible, passed resolution 720, test width 1080 and slow resolution 0 give
        // true; a slow resolution of 1080 or a test width of 720 gives false. Unknown or false
        // compatibility always gives false.
        int slowResolution = HardwareEncodeTestConfig.getInstance().getSlowResolution();
        int resolution = HardwareEncodeTestConfig.getInstance().getResolution();
        int testWidth = HardwareEncodeTestConfig.getInstance().getTestWidth();

        // slow only when testWidth is above the passed resolution and below a known slow resolution
        if (testWidth <= resolution || (slowResolution > 0 && testWidth >= slowResolution)) {
            return false;
        }

        return true;
    }

    /**
     * True when never tested, or when the stored result is false and fewer than RETRY_NUM tests
     * were counted: a count of 2 allows another try, a count of 3 does not.
     */
    public boolean shouldTestCompatibility() {
        Boolean compatibility = isCompatible();

        return compatibility == null || (!compatibility && getTestCount() < HardwareEncodeFlags.RETRY_NUM);
    }

    /**
     * The stored GL result reads as false when absent, so an untested device qualifies through the
     * count check.
     */
    public boolean shouldTestGlSync() {
        Boolean result = getGlResult();
        return result == null || (!result && getGlTestCount() < HardwareEncodeFlags.RETRY_NUM);
    }

    public void setAllowTest(boolean allow) {
        HardwareEncodeTestConfig.getInstance().setAllowTest(allow);
    }

    public void setTestWidth(int width) {
        HardwareEncodeTestConfig.getInstance().setTestWidth(width);
    }

    public Boolean isCompatible() {
        return HardwareEncodeTestConfig.getInstance().getCompatibility();
    }

    public void setGlSyncDisabled(boolean disable) {
        HardwareEncodeTestConfig.getInstance().setGlSyncDisabled(disable);
    }
}
