package device.util;

/**
 * Whether the platform's hidden system properties class can be reached on this device.
 */
public final class Clock {
    private Clock() {
    }

    public static boolean isSupported() {
        try {
            Class.forName("android.os.SystemProperties");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
