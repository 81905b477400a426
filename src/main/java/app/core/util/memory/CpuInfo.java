package app.core.util.memory;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class CpuInfo {

    private CpuInfo() {
    }

    /**
     * The "Hardware" or "model name" line of /proc/cpuinfo, else the build's hardware name.
     */
    public static String getCpuName() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware") || line.startsWith("model name")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (IOException ignored) {
        }
        return Build.HARDWARE;
    }

    /**
     * Busy share (0..1) of the CPU ticks that pass between two reads of /proc/stat 100 ms apart.
     */
    public static double getCpuUsage() {
        long[] first = readTicks();
        try {
            Thread.sleep(100);
        } catch (InterruptedException ignored) {
        }
        long[] second = readTicks();
        long total = second[0] - first[0];
        return total <= 0 ? 0 : (double) (second[1] - first[1]) / total;
    }

    // {all ticks, busy ticks} of the aggregate cpu line
    private static long[] readTicks() {
        long[] ticks = new long[2];
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
            String[] fields = reader.readLine().trim().split(" +");
            for (int i = 1; i < fields.length; i++) {
                long value = Long.parseLong(fields[i]);
                ticks[0] += value;
                if (i != 4 && i != 5) {
                    ticks[1] += value;
                }
            }
        } catch (Exception ignored) {
        }
        return ticks;
    }
}
