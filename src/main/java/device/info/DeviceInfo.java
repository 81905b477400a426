/*
 * Static helpers that read device facts: memory from the activity service and /proc/meminfo,
 * screen size, storage sizes for a path, CPU core count and maximum frequency from sysfs, build
 * properties through reflection, and a CPU description from a bundled native executable. Several
 * helpers fall back instead of throwing. Total memory and frequency fall back to 0, properties to
 * null or unknown, core count to the runtime processor count, and CPU info to UNKNOWN. API-level
 * checks choose the newer platform calls when the device supports them.
 */
package device.info;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DeviceInfo {
    /**
     * Fetches a fresh MemoryInfo snapshot from ActivityManager on each call, so the result follows
     * current memory use and is never cached.
     */
    public static long getAvailableMemory(Context context)
    {
        // availMem is reported in bytes.
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    /**
     * Height in pixels of the whole display. From API 17, real metrics include areas used by
     * system decorations. Older releases report only the area available to apps.
     */
    public static int getScreenHeight(Context context)
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            display.getRealMetrics(displayMetrics);
            return displayMetrics.heightPixels;
        }
        display.getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Same approach as getScreenHeight, but for width.
     */
    public static int getScreenWidth(Context context)
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            display.getRealMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        }
        display.getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Returns physical memory size in bytes from the MemTotal line of /proc/meminfo. It returns 0
     * if the file cannot be read or the line is missing or malformed.
     */
    public static long getTotalMemory()
    {
        BufferedReader bufferedReader = null;
        long totalMemory = 0L;
        try
        {
            bufferedReader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            String line;
            while ((line = bufferedReader.readLine()) != null)
            {
                // For a line like "MemTotal:  3850000 kB", splitting on whitespace puts the number
                // at index 1. Shifting left by 10 multiplies by 1024, giving 3942400000 bytes.
                if (!line.contains("MemTotal"))
                    continue;
                // the value is given in kB
                totalMemory = Long.valueOf(line.split("\\s+")[1]).longValue() << 10;
                break;
            }
        }
        catch (Exception e){
        }
        finally {
            // The reader is closed here so it is released after both success and failure.
            try{
                if (bufferedReader != null)
                    bufferedReader.close();
            }catch (IOException e){
                e.printStackTrace();
            }
        }

        return totalMemory;
    }

    /**
     * Both data-size helpers apply the generic StatFs helpers below to the internal data
     * directory.
     */
    public static long getDataAvailableSize(){
        return getAvailableSize(Environment.getDataDirectory());
    }

    public static long getDataTotalSize(){
        return getTotalSize(Environment.getDataDirectory());
    }

    /**
     * Reads the build display id system property by reflection, because SystemProperties is not
     * part of the public SDK. Any reflection failure is printed and yields null.
     */
    public static String getBuildDisplayId()
    {
        try
        {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            return (String)systemProperties.getMethod("get", new Class[] { String.class, String.class }).invoke(systemProperties, new Object[] { "ro.build.display.id", "" });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Free bytes available on the file system holding the path, computed as block size times
     * available blocks. Before API 18, the int getters are widened to long before multiplying. For
     * example, 4096-byte blocks times 1000000 blocks is 4096000000, which is beyond int range.
     */
    public static long getAvailableSize(File file)
    {
        StatFs statFs = new StatFs(file.getPath());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            return (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
        return statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
    }

    /**
     * Counts entries under the sysfs CPU directory accepted by CpuDirFilter. If listing fails, for
     * instance listFiles returns null and the length access throws, it falls back to the runtime's
     * available processor count.
     */
    public static int getCpuCoreCount(){
        try{
            return new File("/sys/devices/system/cpu/").listFiles(new CpuDirFilter()).length;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Reads cpu0's maximum frequency, which sysfs gives in kHz, and divides by 1000 to get MHz.
     * For example, 2400000 gives 2400.0. It returns 0 when the file is missing, empty or not
     * numeric.
     */
    public static double getCpuMaxFreq(){
        BufferedReader br = null;
        double maxfreq = 0;
        try{
            br = new BufferedReader(new FileReader(
                    "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            String text = br.readLine();
            if (text != null) {
                text = text.trim();
                if (!"".equals(text.trim())) {
                    maxfreq = Double.parseDouble(text.trim()) / 1000;
                }
            }
            br.close();
        }catch(Exception e ){
            e.printStackTrace();
        }
        return maxfreq;
    }

    /**
     * Same reflective property read as getBuildDisplayId, but for the board platform. "unknown"
     * serves as both the property default and the silent failure result.
     */
    public static String getBoardPlatform() {
        String value = "unknown";
        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            value = (String)systemProperties.getMethod("get", new Class[] { String.class, String.class }).invoke(systemProperties, new Object[] { "ro.board.platform", "unknown" });
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Closes the resource only if it is non-null, and swallows any IOException so cleanup never
     * throws.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Total bytes of the file system holding the path, using the same long multiplication as
     * getAvailableSize.
     */
    public static long getTotalSize(File file){
        StatFs statFs = new StatFs(file.getPath());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            return (long) statFs.getBlockSize() * statFs.getBlockCount();
        return statFs.getBlockSizeLong() * statFs.getBlockCountLong();
    }

    /**
     * Runs a bundled libcpu-info.so executable, looked for first in the lib directory beside the
     * app's files directory, then in the native library directory. It returns the trimmed text
     * after the first colon of the first output line. For example, "Hardware: X" gives "X". No
     * output, no colon, a null context or an IOException all give UNKNOWN.
     */
    public static String getCpuInfo(Context context) {
        if (context == null) {
            return "UNKNOWN";
        }
        File dir = new File(context.getFilesDir().getParentFile(), "lib");
        File file = new File(dir, "libcpu-info.so");
        if (!file.exists()) {
            file = new File(context.getApplicationInfo().nativeLibraryDir,
                    "libcpu-info.so");
        }

        Process p = null;
        BufferedReader br = null;
        String result = "UNKNOWN";
        try {
            p = Runtime.getRuntime().exec(file.getAbsolutePath());
            br = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String s = br.readLine();
            int index = s == null ? -1 : s.indexOf(":");
            if (index < 0) {
                return "UNKNOWN";
            }

            result = s.substring(index + 1).trim();
        } catch (IOException e) {
        } finally {
            // The process is destroyed and the reader closed on every path, including the early
            // return above.
            if (p != null) {
                p.destroy();
            }
            closeQuietly(br);
        }
        return result;
    }
}
