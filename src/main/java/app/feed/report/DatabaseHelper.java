package app.feed.report;

import app.log.model.LogEntry;

import java.util.Map;

/**
 * Settings and app state that the log pipeline reads: the envelope of every entry, the log
 * database name and the upload pacing. The init module supplies one.
 */
public abstract class DatabaseHelper {

    public abstract int getPlatform();

    public abstract String getAppPackage();

    public abstract String getDeviceId();

    public abstract String getDatabaseName();

    public abstract String getChannel();

    public abstract Long getUserId();

    public abstract String getAppVersionName();

    public abstract int getMaxEntryCount();

    public abstract int getMaxBatchSize();

    public abstract long getSendInterval();

    public abstract int getCacheSizeMb();

    public abstract long getRetentionMillis();

    public abstract Long getLastUserId();

    public abstract LogEntry getLocation();

    public abstract boolean isLogAllowed();

    public abstract LogFilter createLogFilter();

    public abstract Map<String, String> getExtraParams();

    public abstract int getAppVersionCode();

    public String getToken() {
        return "";
    }

    public String getAppId() {
        return "";
    }

    public Long getTimeZoneOffset() {
        return null;
    }

    public String getExtraInfo() {
        return "";
    }
}
