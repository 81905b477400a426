/*
 * Enabled exactly when DeviceConfig.isUVideo is true, by delegating to EnabledFlag or
 * DisabledFlag.
 */
package app.home.flags;

import app.bridge.DeviceConfig;

public class ConfigurableFlag implements FlagProvider {

  @Override
  public boolean isEnabled() {
    if (DeviceConfig.isUVideo) {
      return new EnabledFlag().isEnabled();
    } else {
      return new DisabledFlag().isEnabled();
    }
  }
}
