/*
 * Works out the channel and the device id once, when the class loads, and stores them in static
 * fields that the getters return. The device id comes from DeviceIdReader if valid, else from the
 * copies in preferences and the two files, else from a new random 16-digit hex value that is
 * written to all three places. File writes run on the IO executor, so they can finish after the id
 * is already in use. TestConfig values, when non-empty, replace the channel and the returned
 * device id.
 */
package app.bridge;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.util.DeviceIdReader;
import app.util.ThreadPools;
import prefs.editor.PrefsEditorTracker;
import app.util.file.FileUtils2;
import app.util.prefs.PreferencesFactory;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Pattern;

/**
 * Device identity helper.
 * <p>
 * Resolves a stable device id for the app, keeping it in two "did" files on external storage
 * and in the app's SharedPreferences. Also exposes environment info like user-agent, platform
 * name and the distribution channel.
 */
public final class DeviceConfig {

    public static String deviceId;
    public static String channel;

    /**
     * Both arguments are fixed, different strings, so this is false: the user agent names
     * "VStatus" and getPlatformName returns "VSTATUS".
     */
    public static final boolean isUVideo = TextUtils.equals("com.video.music", "com.example.video.social.global");

    public static final boolean isRelease = !com.dalrario.kwik.multidex.BuildConfig.DEBUG;

    public static final String platformTag = "KWIK_ANDROID_" + Build.VERSION.RELEASE;
    public static final String deviceModel = Build.MANUFACTURER + "(" + Build.MODEL + ")";
    /**
     * Built once at class load from build fields and the default Locale at that moment, so a later
     * locale change does not alter it.
     */
    public static final String userAgent = String.format(
            "%s/%s (Linux; U; Android %s; %s; %s)",
            isUVideo ? "UVideo" : "VStatus",
            "2.8.3.1000678",
            Build.VERSION.RELEASE,
            Locale.getDefault().toString(),
            Build.BRAND + " " + Build.MODEL + " " + Build.DISPLAY
    );

    public static final File didFile = new File(
            Environment.getExternalStorageDirectory(), "gifshow/.kwai_did"
    );

    public static final File yxcorpDidFile = new File(
            Environment.getExternalStorageDirectory(), ".yxcorp_did"
    );

    /**
     * The ^ and $ anchors make find() accept only text that is exactly 16 hex digits, such as the
     * output of randomHexId.
     */
    public static final Pattern deviceIdPattern = Pattern.compile("^[0-9a-fA-F]{16}$");

    static {
        // Static fields run in source order, so the files and the pattern above are set before
        // initConfig reads them.
        initConfig();
    }

    public static String getChannel() {
        return channel;
    }

    public static String getDeviceId() {
        // A non-empty test id overrides the real one, but only on return; the deviceId field keeps
        // the resolved value.
        String debugDeviceId = TestConfig.getDeviceId();
        if (!TextUtils.isEmpty(debugDeviceId)) {
            return debugDeviceId;
        }
        return deviceId;
    }

    public static String getEncodedDeviceModel() {
        return Uri.encode(deviceModel);
    }

    public static String getEncodedUserAgent() {
        return Uri.encode(userAgent);
    }

    public static String getFixedId() {
        return "YOUR_CLIENT_KEY";
    }

    public static String getPlatformName() {
        return isUVideo ? "UVIDEO" : "VSTATUS";
    }

    public static String getPlatformTag() {
        return platformTag;
    }

    public static boolean isGooglePlayChannel() {
        return "google_play".equalsIgnoreCase(getChannel());
    }

    public static boolean isValidDeviceId(String id) {
        return !TextUtils.isEmpty(id) && deviceIdPattern.matcher(id).find();
    }

    /**
     * Reconciles the id stored in preferences and in both files, restoring copies
     * that are missing or differ.
     */
    public static String loadAndroidId() {
        SharedPreferences prefs = PreferencesFactory.get(AppContext.get()).getPreferences("kwik");
        String androidId = prefs.getString("android_id", null);
        String fileId = readFile(didFile);
        String yxcorpId = readFile(yxcorpDidFile);

        // Preferences agreeing with either file win first; the missing copy is restored. If
        // preferences are "A" and both files hold "B", steps 808 to 815 fail and 819 returns "B",
        // saving it to preferences.
        if (!TextUtils.isEmpty(androidId) && androidId.equals(fileId) && androidId.equals(yxcorpId)) {
            return androidId;
        }
        if (!TextUtils.isEmpty(androidId) && androidId.equals(fileId)) {
            writeFileAsync(yxcorpDidFile, androidId);
            return androidId;
        }
        if (!TextUtils.isEmpty(androidId) && androidId.equals(yxcorpId)) {
            writeFileAsync(didFile, androidId);
            return androidId;
        }
        if (!TextUtils.isEmpty(fileId) && fileId.equals(yxcorpId)) {
            saveAndroidId(fileId);
            return fileId;
        }
        // The three sources disagree or one is empty, so preferences win and both files are
        // overwritten; ids here are not checked against the pattern, which initDeviceId does
        // afterwards.
        if (!TextUtils.isEmpty(androidId)) {
            writeFileAsync(didFile, androidId);
            writeFileAsync(yxcorpDidFile, androidId);
            return androidId;
        }
        if (!TextUtils.isEmpty(fileId)) {
            saveAndroidId(fileId);
            writeFileAsync(yxcorpDidFile, fileId);
            return fileId;
        }
        if (!TextUtils.isEmpty(yxcorpId)) {
            saveAndroidId(yxcorpId);
            writeFileAsync(didFile, yxcorpId);
            return yxcorpId;
        }
        return null;
    }

    public static void saveAndroidId(String id) {
        SharedPreferences prefs = PreferencesFactory.get(AppContext.get()).getPreferences("kwik");
        SharedPreferences.Editor editor = prefs.edit().putString("android_id", id);
        // Keys are recorded with the tracker before apply(), so the tracker sees the edit it
        // tracks.
        PrefsEditorTracker.getInstance().recordEditorKeys(editor);
        editor.apply();
    }

    public static void initConfig() {
        // Catching Throwable keeps class loading from failing; if it fires, channel or deviceId
        // may stay null.
        try {
            long now = SystemClock.elapsedRealtime();
            initChannel();
            initDeviceId();
            Log.i("AppConfig", "init config cost = " + (SystemClock.elapsedRealtime() - now));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void initChannel() {
        // A fixed default that a non-empty TestConfig channel replaces.
        channel = "google_play";
        String debugChannel = TestConfig.getChannel();
        if (!TextUtils.isEmpty(debugChannel)) {
            channel = debugChannel;
        }
    }

    public static void initDeviceId() {
        // Every accepted id, from whichever source, gets the "ANDROID_" prefix.
        String id = DeviceIdReader.read();
        if (isValidDeviceId(id)) {
            deviceId = "ANDROID_" + id;
            return;
        }
        String cached = loadAndroidId();
        if (isValidDeviceId(cached)) {
            deviceId = "ANDROID_" + cached;
            return;
        }
        String generated = randomHexId();
        // generated is null only if randomHexId caught an error, and then nothing is stored.
        if (generated != null) {
            saveAndroidId(generated);
            writeFileAsync(didFile, generated);
            writeFileAsync(yxcorpDidFile, generated);
        }
        deviceId = "ANDROID_" + generated;
    }

    public static String randomHexId() {
        try {
            // 1152921504606846976 is 2^60 and the bound is 2^63 - 1 - 2^60, so the value lies in
            // [2^60, 2^63 - 1) and always prints as 16 hex digits starting 1 to 7, passing
            // isValidDeviceId.
            long value = 1152921504606846976L + randomLong(8070450532247928831L);
            return Long.toHexString(value);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    public static long randomLong(long bound) {
        // ThreadLocalRandom.nextLong(bound) is used from API 21; older versions scale
        // Math.random() to a value below bound - 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return ThreadLocalRandom.current().nextLong(bound);
        }
        return (long) (Math.random() * (bound - 1));
    }

    public static String readFile(File file) {
        try {
            // Any read error, including a missing file, gives null, which the loadAndroidId checks
            // treat as empty.
            return FileUtils2.readFileToString(file, "utf-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static void writeFile(File file, String content) {
        try {
            // Writes with append false, so the file holds only the new id; errors are printed and
            // dropped.
            FileUtils2.writeStringToFile(file, content, "utf-8", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void writeFileAsync(final File file, final String content) {
        // Writes go to a background executor, so the caller does not wait and a failed write goes
        // unreported.
        ThreadPools.IO_EXECUTOR.submit(new Runnable() {
            public void run() {
                writeFile(file, content);
            }
        });
    }
}
