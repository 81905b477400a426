/*
 * Maps each DaenerysCaptureStabilizationMode ordinal to a small case number for use in a switch:
 * Auto is 1, EIS is 2, OIS is 3 and any other mode is 0. Each assignment catches NoSuchFieldError,
 * so a constant missing at run time leaves its entry at 0 instead of failing class initialization.
 */
package app.camera.session.camera2;

import com.kwai.camerasdk.models.DaenerysCaptureStabilizationMode;

public class StabilizationModeMap {
    public static final int[] $SwitchMap$com$kwai$camerasdk$models$DaenerysCaptureStabilizationMode = new int[DaenerysCaptureStabilizationMode.values().length];

    static {
        try {
            $SwitchMap$com$kwai$camerasdk$models$DaenerysCaptureStabilizationMode[DaenerysCaptureStabilizationMode.kStabilizationModeAuto.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$kwai$camerasdk$models$DaenerysCaptureStabilizationMode[DaenerysCaptureStabilizationMode.kStabilizationModeEIS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$kwai$camerasdk$models$DaenerysCaptureStabilizationMode[DaenerysCaptureStabilizationMode.kStabilizationModeOIS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
