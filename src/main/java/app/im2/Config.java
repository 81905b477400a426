/*
 * Holds immutable settings that are built through ConfigBuilder: the supported type set, service
 * id, app name and version, platform, log and file directories, file limits, debug and file-log
 * switches, and a String supplier. A caller fills the builder through its public fields or its
 * fluent setters, then calls build(), which checks that supportedTypes, sid, filePath and logDir
 * are non-null before passing every field to the constructor. supports() tests membership in the
 * type set, and the fluent type setter always adds 0 to that set. Two static helpers read the app
 * id from the signal manager singleton and the device id from DeviceConfig.
 */
package app.im2;

import app.bridge.DeviceConfig;

import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.chat.sdk.utils.Supplier;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Config {
    /**
     * Stores each argument as given and checks none of them; only build() validates the required
     * fields, so a direct caller can pass nulls.
     */
    public Config(Set<Integer> supportedTypes,
                   String sid,
                   String appName,
                   String appVersion,
                   int platform,
                   String logDir,
                   String filePath,
                   int maxFileSize,
                   int maxFileCount,
                   boolean debugEnabled,
                   boolean fileLogEnabled,
                   Supplier<String> supplier) {
        this.supportedTypes = supportedTypes;
        this.sid = sid;
        this.appName = appName;
        this.appVersion = appVersion;
        this.platform = platform;
        this.logDir = logDir;
        this.filePath = filePath;
        this.maxFileSize = maxFileSize;
        this.maxFileCount = maxFileCount;
        this.debugEnabled = debugEnabled;
        this.fileLogEnabled = fileLogEnabled;
        this.supplier = supplier;
    }


    /**
     * Boxes the int and looks it up in supportedTypes; a null set, possible only through the
     * constructor, throws NullPointerException here.
     */
    public boolean supports(int type) {
        return supportedTypes.contains(type);
    }

    /**
     * A set made by ConfigBuilder.supportedTypes is unmodifiable and contains 0; a set assigned to
     * the builder field directly is stored as given.
     */
    public final Set<Integer> supportedTypes;

    /**
     * 服务ID
     */
    public final String sid;
    public final String appName;
    public final String appVersion;
    public final int platform;
    /**
     * 日志目录
     */
    public final String logDir;
    /**
     * 文件存放目录
     */
    public final String filePath;
    /**
     * Both limits default to 0 in the builder when they are not set.
     */
    public final int maxFileSize;
    public final int maxFileCount;
    /**
     * The builder has no fluent setter for these two switches, so they change only through its
     * public fields.
     */
    public final boolean debugEnabled;
    public final boolean fileLogEnabled;
    /**
     * build() does not check this field, so it may be null.
     */
    public final Supplier<String> supplier;

    /**
     * Each call returns a fresh builder with defaults: sid, appName and appVersion "unknown",
     * platform 0, both switches on, and supportedTypes, logDir, filePath and supplier null.
     */
    public static ConfigBuilder builder() {
        return new ConfigBuilder();
    }

    /**
     * Fluent setters return this for chaining; sid, appName, appVersion, platform, debugEnabled
     * and fileLogEnabled have no setter and are written as public fields.
     */
    public static final class ConfigBuilder {

        /**
         * Required: if this is still null, build() throws IllegalArgumentException.
         */
        public Set<Integer> supportedTypes;

        /* ------------- 基础参数 ------------------- */

        /**
         * 服务ID
         */
        public String sid = "unknown";

        /**
         * 应用名称
         */
        public String appName = "unknown";

        /**
         * app版本号
         */
        public String appVersion = "unknown";

        /**
         * 平台
         */
        public int platform = 0;

        /**
         * Required: build() throws if this is still null.
         */
        public String logDir;

        /* ------------- 文件存储 ------------------- */

        /**
         * 文件存放目录
         */
        public String filePath;

        /**
         * 文件最大存储个数
         */
        public int maxFileCount = 0;

        /**
         * 文件最大存储大小
         */
        public int maxFileSize = 0;

        /**
         * 开启sdk调试模式 默认开启
         */
        public boolean debugEnabled = true;

        /**
         * 开启日志文件存储 默认开启
         */
        public boolean fileLogEnabled = true;

        /**
         * Optional, because build() never checks it.
         */
        public Supplier<String> supplier;


        /**
         * Always puts 0 in the set, plus every given type, and duplicates collapse. For example,
         * supportedTypes() gives {0} and supportedTypes(4, 5, 4) gives {0, 4, 5}. Each call
         * replaces the earlier set instead of merging with it.
         */
        public ConfigBuilder supportedTypes(int... types) {
            Set<Integer> typSet;
            if (types.length == 0) {
                // Collections.singleton is already immutable, so the empty case needs no wrapping.
                typSet = Collections.singleton(0);
            } else {
                typSet = new HashSet<>();
                typSet.add(0);
                for (int type : types) {
                    typSet.add(type);
                }
                // Wrapped so that holders of Config.supportedTypes cannot add or remove types.
                typSet = Collections.unmodifiableSet(typSet);
            }
            supportedTypes = typSet;
            return this;
        }

        /**
         * The argument is stored in logDir, and filePath is left untouched.
         */
        public ConfigBuilder logDir(String filePath) {
            this.logDir = filePath;
            return this;
        }

        public ConfigBuilder maxFileSize(int maxFileSize) {
            this.maxFileSize = maxFileSize;
            return this;
        }

        public ConfigBuilder maxFileCount(int count) {
            this.maxFileCount = count;
            return this;
        }

        public ConfigBuilder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public ConfigBuilder supplier(Supplier<String> supplier) {
            this.supplier = supplier;
            return this;
        }

        /**
         * Only null fails, and it fails with an IllegalArgumentException whose message includes
         * the key; any non-null value passes, whatever its content.
         */
        public static void checkSet(Object value, String key) {
            if (value == null) {
                throw new IllegalArgumentException(String.format("%s:%smust be set!", "KwaiIMConfig", key));
            }
        }

        /**
         * Checks the four required fields in a fixed order, so the first null one decides the
         * message, then copies all fields into a new Config. The builder stays usable afterwards
         * and can build again.
         */
        public Config build() {
            checkSet(supportedTypes, " support Mst ");
            checkSet(sid, "sid ");
            checkSet(filePath, " file save path ");
            checkSet(logDir, " log dir path ");
            return new Config(supportedTypes, sid, appName, appVersion, platform, logDir, filePath,
                    maxFileSize, maxFileCount, debugEnabled, fileLogEnabled, supplier);
        }
    }

    /**
     * Reads the app id from the signal manager singleton on every call, so the result follows that
     * manager's current client info.
     */
    public static int getAppId() {
        return KwaiSignalManager.getInstance().getClientAppInfo().getAppId();
    }

    /**
     * Delegates to DeviceConfig on every call, with no Config instance involved.
     */
    public static String getDeviceId() {
        return DeviceConfig.getDeviceId();
    }
}
