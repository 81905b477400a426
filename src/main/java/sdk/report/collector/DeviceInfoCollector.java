/*
 * Gathers a DeviceInfo snapshot of hardware, memory, storage, display, audio, battery and
 * permission state. register() attaches a BatteryReceiver for the sticky battery-changed
 * broadcast. Its onReceive stores battery values through the static accessors, unregisters, and
 * may queue an UploadTask that calls collectDeviceInfo through snapshot() and hands the result to
 * the listener. Battery fields therefore stay zero until the first broadcast arrives, and
 * collectDeviceInfo reads whatever values were last stored.
 */
package sdk.report.collector;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.util.DisplayMetrics;

import androidx.core.app.NotificationManagerCompat;

import app.feed.report.DatabaseHelper;
import app.common.util.AudioUtils;
import app.util.ExceptionUtils;
import app.util.ScreenUtils;
import app.util.SdkCheck;
import app.util.file.FileStats;
import app.core.util.memory.CpuInfo;
import app.memory.MemoryUtils;
import app.wire.client.proto.device.nano.model.DeviceInfo;
import app.wire.client.proto.device.nano.model.PermissionInfo;
import app.wire.client.proto.device.nano.model.PermissionItem;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.math.BigDecimal;

public class DeviceInfoCollector implements DeviceInfoSource<DeviceInfo> {

    public final Context context;
    public final DatabaseHelper config;
    /**
     * The value -1 means never uploaded; BatteryReceiver compares this against the current time
     * for the hourly limit.
     */
    public long lastUpdate = -1;
    /**
     * These are the raw battery extras as last received, and they stay zero until a broadcast
     * arrives.
     */
    public int temperature;
    public int level;
    public boolean charging;
    /**
     * Created once per collector, so register and unregister always act on the same receiver
     * instance.
     */
    public BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
    public Callback<DeviceInfo> listener;

    public DeviceInfoCollector(Context context, DatabaseHelper config) {
        this.context = context;
        this.config = config;
    }

    /**
     * Static accessors used by BatteryReceiver and UploadTask; each setter returns the value it
     * stored.
     */
    public static int setTemperature(DeviceInfoCollector collector, int temperature) {
        collector.temperature = temperature;
        return temperature;
    }

    public static int setLevel(DeviceInfoCollector collector, int level) {
        collector.level = level;
        return level;
    }

    public static DeviceInfo snapshot(DeviceInfoCollector collector) {
        return collector.collectDeviceInfo();
    }

    public static boolean setCharging(DeviceInfoCollector collector, boolean charging) {
        collector.charging = charging;
        return charging;
    }

    public static Callback getListener(DeviceInfoCollector collector) {
        return collector.listener;
    }

    public static long getLastUpdate(DeviceInfoCollector collector) {
        return collector.lastUpdate;
    }

    public static long setLastUpdate(DeviceInfoCollector collector, long lastUpdate) {
        collector.lastUpdate = lastUpdate;
        return lastUpdate;
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, so a
     * repeated call only prints a trace.
     */
    public void unregister() {
        try {
            context.unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds entries like default:<path>,total:<MiB>,free:<MiB>; for the cache dir and external
     * storage, then extra: entries for each volume. The >> 20 turns bytes into MiB, so 64 GiB
     * gives 65536.
     */
    public String getStorageInfo() {
        final StringBuilder builder = new StringBuilder();
        File file = context.getCacheDir();
        if (file != null) {
            long total = FileStats.getTotalSpace(file.getPath()) >> 20;
            long free = FileStats.getFreeSpace(file.getPath()) >> 20;
            builder.append("default:")
                    .append(file.getAbsolutePath())
                    .append(",total:")
                    .append(total)
                    .append(",free:")
                    .append(free)
                    .append(";");
        }
        file = Environment.getExternalStorageDirectory();
        if (file != null) {
            long total = FileStats.getTotalSpace(file.getPath()) >> 20;
            long free = FileStats.getFreeSpace(file.getPath()) >> 20;
            builder.append("default:")
                    .append(file.getAbsolutePath())
                    .append(",total:")
                    .append(total)
                    .append(",free:")
                    .append(free)
                    .append(";");
        }
        // StorageVolume.getPathFile and getVolumeList are reached by reflection. Any failure,
        // including a volume with a null path, stops the loop and appends the stack trace text to
        // the result.
        final StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            final Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            final Method getVolumeList = sm.getClass().getMethod("getVolumeList");
            final Method getPath = storageVolumeClazz.getMethod("getPathFile");
            final Object result = getVolumeList.invoke(sm);
            final int length = Array.getLength(result);
            for (int i = 0; i < length; i++) {
                final Object storageVolumeElement = Array.get(result, i);
                file = (File) getPath.invoke(storageVolumeElement);
                long total = FileStats.getTotalSpace(file.getPath()) >> 20;
                long free = FileStats.getFreeSpace(file.getPath()) >> 20;
                builder.append("extra:")
                        .append(file.getAbsolutePath())
                        .append(",total:")
                        .append(total)
                        .append(",free:")
                        .append(free)
                        .append(";");
            }
        } catch (Exception e) {
            e.printStackTrace();
            builder.append(ExceptionUtils.stackTraceToString(e));
        }
        return builder.toString();
    }

    /**
     * Because the battery broadcast is sticky, registering delivers the current state right away,
     * which triggers onReceive and its self-unregister.
     */
    public void register(Callback<DeviceInfo> listener) {
        context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        this.listener = listener;
    }

    public final DeviceInfo collectDeviceInfo() {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        final long totalMemory = MemoryUtils.getTotalMemory();
        final long availMemory = MemoryUtils.getAvailMemory();
        final DeviceInfo info = new DeviceInfo();
        info.sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        info.model = Build.MODEL;
        info.cpuName = CpuInfo.getCpuName();
        // Memory and storage sizes are shifted right by 20 to MiB and truncated to int.
        info.totalMemoryMb = (int) (totalMemory >> 20);
        info.densityDpi = metrics.densityDpi;
        info.screenWidth = metrics.widthPixels;
        info.screenHeight = metrics.heightPixels;
        info.temperature = temperature;
        try {
            // Rounded half-up to four places, so 0.123456 becomes 0.1235. An exception here leaves
            // cpuUsage and availMemoryPercent at their defaults.
            final BigDecimal cpuUsage = new BigDecimal(CpuInfo.getCpuUsage());
            info.cpuUsage = cpuUsage.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Example: 1024 MiB free of 4096 MiB gives 25.0. The division is done in float, and a
            // zero total yields 0 instead of dividing.
            info.availMemoryPercent = totalMemory != 0 ? new BigDecimal((float) (availMemory * 100L) / totalMemory).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue() : 0;
        } catch (Exception e) {
        }
        info.batteryLevel = level;
        info.charging = charging;
        // Volume ratio and brightness are scaled to percentages; brightness is divided by 255, so
        // 128 gives about 50.2.
        info.volume = AudioUtils.getVolumeRatio(AudioManager.STREAM_MUSIC) * 100f;
        info.brightness = ScreenUtils.getBrightness() * 100 / 255f;
        final AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        info.wiredHeadsetOn = am.isWiredHeadsetOn();
        info.dataTotalMb = (int) (FileStats.getTotalSpace(Environment.getDataDirectory().getPath()) >> 20);
        info.dataFreeMb = (int) (FileStats.getFreeSpace(Environment.getDataDirectory().getPath()) >> 20);
        info.extraInfo = config.getExtraInfo();
        info.storageInfo = getStorageInfo();
        // Any Throwable in this block is swallowed, which leaves info.permissionInfo unset when it
        // occurs before the assignment.
        try {
            final PermissionInfo permissionInfo = new PermissionInfo();
            // Notification state is 0 below API 19; otherwise it is 3 when notifications are
            // enabled and 2 when not. The same 3/2 coding is used for each permission.
            if (!SdkCheck.isAtLeastSdk(19)) {
                permissionInfo.notificationState = 0;
                info.permissionInfo = permissionInfo;
            } else {
                permissionInfo.notificationState = NotificationManagerCompat.from(context).areNotificationsEnabled()
                        ? 3 : 2;
                // checkSelfPermission exists only from API 23, so the six-entry list is filled
                // only there; API 19 to 22 reports the notification state with no permission list.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionInfo.permissions = new PermissionItem[6];
                    permissionInfo.permissions[0] = createPermissionInfo("camera",
                            hasPermission(Manifest.permission.CAMERA));
                    permissionInfo.permissions[1] = createPermissionInfo("contacts",
                            hasPermission(Manifest.permission.READ_CONTACTS));
                    permissionInfo.permissions[2] = createPermissionInfo("location",
                            hasPermission(Manifest.permission.ACCESS_FINE_LOCATION));
                    permissionInfo.permissions[3] = createPermissionInfo("microphone",
                            hasPermission(Manifest.permission.RECORD_AUDIO));
                    permissionInfo.permissions[4] = createPermissionInfo("phone",
                            hasPermission(Manifest.permission.READ_PHONE_STATE));
                    permissionInfo.permissions[5] = createPermissionInfo("storage",
                            hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE));
                }
                info.permissionInfo = permissionInfo;
            }
        } catch (Throwable e) {
        }
        return info;
    }

    /**
     * Maps a permission name and grant result to an item with state 3 for granted and 2 for
     * denied.
     */
    public final PermissionItem createPermissionInfo(String id, boolean granted) {
        final PermissionItem item = new PermissionItem();
        item.name = id;
        item.state = granted ? 3 : 2;
        return item;
    }

    /**
     * Context.checkSelfPermission requires API 23, so callers must stay inside the Marshmallow
     * check.
     */
    public final boolean hasPermission(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
