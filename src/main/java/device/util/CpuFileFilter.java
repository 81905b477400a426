package device.util;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the per-core entries of /sys/devices/system/cpu: "cpu" followed by digits.
 */
public class CpuFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.getName().matches("cpu[0-9]+");
    }
}
