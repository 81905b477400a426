package app.camera.core.control.session.camera2.device;

import camera.zsl.device.DeviceModelMatcher;
import camera.zsl.device.EmptyDeviceList;

/**
 * Devices ("Brand(Model)" entries) whose camera refuses a custom preview fps range; none is known
 * here.
 */
public class FpsRangeDeviceList {
  public static final String[] DEVICES = EmptyDeviceList.EMPTY;

  public static boolean containsCurrentDevice() {
    return DeviceModelMatcher.matchesDevice(DEVICES);
  }
}
