/*
 * Writes hardware encode test outcomes under one log tag. Success and timeout are logged at info
 * level with resolution and time; failures and storage errors go to error level with the
 * throwable.
 */
package valsalor.hwtest;

import camerakit.log.CameraLogger;

import java.io.IOException;

public class HardwareEncodeLogger {

    public static void logCompatibilitySuccess(long costTime, int resolution) {
        String info = resolution + " compatibility success cost " + costTime;
        CameraLogger.info("ValsaLor-HardwareEncodeTest", info);
    }

    public static void logTimeout(long costTime, int resolution) {
        String info = resolution + " timeout " + costTime;
        CameraLogger.info("ValsaLor-HardwareEncodeTest", info);
    }

    /**
     * The message holds the resolution and the throwable; HardwareEncodeTestManager.init passes -1
     * as the cost.
     */
    public static void logFailed(Throwable tr, long costTime, int resolution) {
        CameraLogger.error("ValsaLor-HardwareEncodeTest", resolution + " onFailed", tr);
    }

    public static void logStorageError(IOException e) {
        CameraLogger.error("ValsaLor-HardwareEncodeTest", "onStorageError", e);
    }
}
