package app.core.main.record.helper;

import com.dalrario.kwik.model.EncodeConfig;

import valsalor.config.CameraConfigManager;

public final class EncodeConfigHelper {
  public static EncodeConfig normalizeEncodeConfig(EncodeConfig config) {
    // Forces a 9:16 aspect ratio by adjusting the height to the width.
    if ((float) config.mWidth / config.mHeight != 0.5625f) {
      // Example: width 720 gives height 1280. A zero height also lands here, since the float ratio
      // is then infinite or NaN.
      config.mHeight = (int) (config.mWidth / 0.5625f);
    }
    config.mHardwareEncode = CameraConfigManager.getInstance().getParams().isHardwareEncodeEnabled();
    return config;
  }
}
