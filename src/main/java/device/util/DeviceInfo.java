/*
 * Gathers device facts through static methods: locale and country, storage and RAM sizes, CPU
 * count and load, process identity, music volume, screen brightness and device name. Each method
 * queries an Android service, a StatFs, or a /proc or /sys file on its own, and many turn failures
 * into a fallback such as 0, null or a locale value. getProcessName and getAndroidId keep their
 * first usable result in the public static fields. Several helpers build on others: getTotalRam
 * combines getTotalMemory and getProcMemTotal, and getCpuUsage retries readCpuUsageSample.
 */
package device.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.os.LocaleList;
import android.os.Process;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.PermissionChecker;

import com.google.common.base.Charsets;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class DeviceInfo {

    /**
     * Cache for getProcessName, set only once a non-empty name is found; later calls return it
     * without querying ActivityManager.
     */
    public static String processName;
    /**
     * Cache for getAndroidId; it stays null while the lookup fails, so the next call tries again.
     */
    public static String androidId;

    /**
     * Joins getLocale()'s language with Locale.getDefault()'s region and lowercases the result,
     * e.g. "en" and "US" give "en-us"; with no region only the language is returned.
     */
    public static String getLocaleTag() {
        StringBuilder sb = new StringBuilder(getLocale().getLanguage());
        String region = Locale.getDefault().getCountry();
        if (!TextUtils.isEmpty(region)) {
            sb.append('-').append(region);
        }
        return sb.toString().toLowerCase();
    }

    /**
     * Multiplies block size by block count for the filesystem holding the file, or returns 0 when
     * StatFs rejects the path.
     */
    public static long getTotalBytes(File file) {
        try {
            StatFs stats = new StatFs(file.getPath());
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // Before JELLY_BEAN_MR2 only int getters exist, so one operand is widened to long
                // first; 4096-byte blocks times 1,000,000 blocks would otherwise overflow int.
                return (long) stats.getBlockSize() * stats.getBlockCount();
            } else {
                return stats.getBlockSizeLong() * stats.getBlockCountLong();
            }
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * From Android N the first preferred locale is used, otherwise the JVM default; Locale.ROOT
     * replaces null so callers can chain getters.
     */
    public static Locale getLocale() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        return locale == null ? Locale.ROOT : locale;
    }

    public static long getDataAvailableBytes() {
        return getAvailableBytes(Environment.getDataDirectory());
    }

    public static long getDataTotalBytes() {
        return getTotalBytes(Environment.getDataDirectory());
    }

    /**
     * Returns the MemTotal value from /proc/meminfo, in kilobytes, or 0 if the file is unreadable
     * or the line is missing or malformed.
     */
    public static long getProcMemTotal() {
        long total = 0;
        try {
            for (String line : Files.readLines(new File("/proc/meminfo"), Charsets.UTF_8)) {
                if (line.contains("MemTotal")) {
                    // "MemTotal:  3918000 kB" splits into three tokens, so token 1 is the value;
                    // fewer than three tokens yields 0.
                    String[] array = line.split("\\s+");
                    total = Long.valueOf(array.length > 2 ? array[1] : "0");
                    break;
                }
            }
        } catch (Throwable ignored) {
        }
        return total;
    }

    /**
     * Matches Process.myPid() against the running process list; returns null without caching when
     * the service, list or match is missing or the query throws.
     */
    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        int pid = Process.myPid();
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return null;
            }
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo app : processes) {
                    if (app.pid == pid) {
                        processName = app.processName;
                        return processName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static float readCpuUsageSample() {
        // Reads the aggregate cpu line of /proc/stat twice, 100 ms apart, and returns the busy share of the elapsed ticks
        try (RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r")) {
            // Split fields: 0 is the "cpu" label, 4 and 5 are counted as idle, and these indices are
            // summed as busy.
            List<Integer> nonIdleList = Arrays.asList(new Integer[]{1, 2, 3, 6, 7, 8});
            String[] fields = Strings.nullToEmpty(reader.readLine()).split(" +");
            BigInteger idleVal0 = new BigInteger(fields[4]).add(new BigInteger(fields[5])), nonIdleVal0 = BigInteger.ZERO;
            for (Integer index : nonIdleList) {
                nonIdleVal0 = nonIdleVal0.add(new BigInteger(fields[index]));
            }

            // An interrupted sleep is ignored, so the second sample may cover fewer ticks.
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }

            reader.seek(0L);
            fields = Strings.nullToEmpty(reader.readLine()).split(" +");
            BigInteger idleVal1 = new BigInteger(fields[4]).add(new BigInteger(fields[5])), nonIdleVal1 = BigInteger.ZERO;
            for (Integer index : nonIdleList) {
                nonIdleVal1 = nonIdleVal1.add(new BigInteger(fields[index]));
            }
            // Ticks elapsed between samples; e.g. busy rising 30 and idle rising 90 give 120, so
            // the result is 30/120 = 0.25, rounded half-even to three decimals; zero or negative
            // elapsed ticks fall through to 0.
            BigInteger diff = nonIdleVal1.add(idleVal1).subtract(nonIdleVal0.add(idleVal0));
            if (diff.compareTo(BigInteger.ZERO) > 0) {
                BigDecimal divisor = new BigDecimal(diff);
                BigDecimal divided = new BigDecimal(nonIdleVal1.subtract(nonIdleVal0));
                return divided.divide(divisor, 3, RoundingMode.HALF_EVEN).floatValue();
            }

        } catch (IOException ignored) {
        }
        return 0.0f;
    }

    public static long getTotalMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(context);
        return memoryInfo != null ? memoryInfo.totalMem : 0;
    }

    /**
     * Prefers MemoryInfo.totalMem from JELLY_BEAN on; when that gives 0, /proc/meminfo kilobytes
     * are shifted left by 10 into bytes, e.g. 2048 kB becomes 2,097,152.
     */
    public static long getTotalRam(Context context) {
        long total = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? getTotalMemory(context) : 0;
        return total == 0 ? getProcMemTotal() << 10 : total;
    }

    /**
     * True only when the process name equals the package name, the name of an app's default
     * process; a null name counts as not main.
     */
    public static boolean isMainProcess(Context context) {
        String currentProcess = getProcessName(context);
        return !TextUtils.isEmpty(currentProcess) && currentProcess.equals(context.getPackageName());
    }

    /**
     * Returns current over maximum music volume, e.g. 5 of 15 gives about 0.333; 0 when the
     * service is missing, the maximum is 0, or a NullPointerException occurs.
     */
    public static float getMusicVolumeRatio(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return 0.f;
        }
        try {
            int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            return max == 0 ? 0.f : (float) current / max;
        } catch (NullPointerException e) {
            return 0.f;
        }
    }

    /**
     * Tries the persist.sys.device_name property via ExceptionHolder.invokeStatic when
     * Clock.isSupported() holds, then the Bluetooth adapter name if BLUETOOTH is granted, then
     * MANUFACTURER(MODEL); any Throwable skips to the final fallback.
     */
    public static String getDeviceName(Context context) {
        String deviceName = "";
        try {
            if (Strings.isEmpty(deviceName) && Clock.isSupported()) {
                deviceName = (String) ExceptionHolder.invokeStatic("android.os.SystemProperties", "get", new Object[]{"persist.sys.device_name", ""});
            }
            if (Strings.isEmpty(deviceName) &&
                    ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M && PermissionChecker.checkSelfPermission(context, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED) ||
                            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission(Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED))) {
                BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                if (defaultAdapter != null) {
                    deviceName = defaultAdapter.getName();
                }
            }
        } catch (Throwable ignored) {
        }
        if (Strings.isEmpty(deviceName)) {
            deviceName = Build.MANUFACTURER + "(" + Build.MODEL + ")";
        }
        return deviceName;
    }

    /**
     * Counts entries accepted by CpuFileFilter; if listing fails, including a null array from
     * listFiles, availableProcessors() is used.
     */
    public static int getCpuCount() {
        try {
            //Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            //Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFileFilter());
            return files.length;//Return the number of cores (virtual CPU devices)
        } catch (Exception e) {
            e.printStackTrace();
            return Runtime.getRuntime().availableProcessors();
        }
    }

    /**
     * Tries the network country ISO, then the SIM's, then getLocale()'s country; an exception from
     * either query moves on to the next source.
     */
    public static String getCountryCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return getLocale().getCountry();
        }
        try {
            String countryCode = manager.getNetworkCountryIso();
            if (!Strings.isEmpty(countryCode)) {
                return countryCode;
            }
        } catch (Exception ignored) {
        }
        try {
            String countryCode = manager.getSimCountryIso();
            if (!Strings.isEmpty(countryCode)) {
                return countryCode;
            }
        } catch (Exception ignored) {
        }
        return getLocale().getCountry();
    }

    /**
     * Like getTotalBytes but counts only blocks available to the app.
     */
    public static long getAvailableBytes(File file) {
        try {
            StatFs statFs = new StatFs(file.getPath());
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return statFs.getBlockSize() * (long) statFs.getAvailableBlocks();
            } else {
                return statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
            }
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * Returns null without an ActivityManager, which getTotalMemory and getAvailableMemory turn
     * into 0.
     */
    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memInfo);
        return memInfo;
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(context);
        return memoryInfo != null ? memoryInfo.availMem : 0;
    }

    /**
     * Reads ANDROID_ID once into the cache and never returns null, giving an empty string while no
     * value is known.
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        if (androidId == null) {
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Strings.nullToEmpty(androidId);

    }

    /**
     * Takes up to five samples and returns the first in (0, 1]; otherwise the last sample decides:
     * above 1 gives 1, anything else gives 0.
     */
    public static float getCpuUsage() {
        float usage = 0.0f;
        for (int i = 0; i < 5; i++) {
            usage = readCpuUsageSample();
            if (usage > 0 && usage <= 1) {
                return usage;
            }
        }
        return usage > 1 ? 1 : 0.0f;
    }

    /**
     * Returns 0 when the brightness setting does not exist.
     */
    public static int getScreenBrightness(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        int defVal = 0;
        try {
            defVal = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return defVal;
    }
}
