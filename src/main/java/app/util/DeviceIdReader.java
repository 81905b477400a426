package app.util;

import android.provider.Settings;

import app.core.bridge.context.AppContext;

/**
 * Reads the system's id of this device and app signer (Settings.Secure ANDROID_ID); null when it
 * can't be read.
 */
public final class DeviceIdReader {
  public static String read() {
    try {
      return Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    } catch (RuntimeException e) {
      return null;
    }
  }
}
