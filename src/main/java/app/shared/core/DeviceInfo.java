package app.shared.core;

import android.os.Build;

/** The device's maker and model as the system reports them. */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
