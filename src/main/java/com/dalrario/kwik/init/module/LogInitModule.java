/*
 * Sets up three logging services in a fixed order. LogManager, the event store, is initialized in
 * attachBaseContext with a DatabaseHelper built here. In onApplicationCreate the Analytics
 * reporter is configured and then the LogEntries file logger. Going to the background records the
 * time and saves the session id, and returning after more than five minutes refreshes the session
 * id. Once all activities are destroyed, LogManager's task runner is unregistered.
 */
package com.dalrario.kwik.init.module;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.map.MapModuleBridge;

import app.bridge.AppConfigStore;
import app.bridge.AppPreferences;
import app.bridge.DeviceConfig;
import app.config.test.TestConfig;
import app.core.bridge.context.AppContext;
import app.feature.config.ExperimentManager;
import app.feed.report.DatabaseHelper;
import app.feed.report.DefaultLogFilter;
import app.feed.report.LogFilter;
import app.feed.report.LogManager;
import app.feed.report.SessionIdStore;
import app.geo.Coordinate;
import app.init.InitModule;
import app.log.LogConfig;
import logging.LogEntries;
import app.log.model.LogEntry;
import app.net.api.ApiClient;
import app.proxy.ProxyRegistry;
import app.analytics.Analytics;
import app.tracking.config.LocationProvider;
import app.tracking.config.ReporterConfig;
import app.tracking.model.LogLocation;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LogInitModule extends InitModule {
    /**
     * Durations are kept in milliseconds so they compare directly with SystemClock.elapsedRealtime
     * values.
     */
    public static final long TWO_HOURS_MILLIS = TimeUnit.HOURS.toMillis(2);
    public static final long TEN_SECONDS_MILLIS = TimeUnit.SECONDS.toMillis(10);
    public static final long TWO_MINUTES_MILLIS = TimeUnit.MINUTES.toMillis(2);
    public static final long FIVE_MINUTES_MILLIS = TimeUnit.MINUTES.toMillis(5);
    /**
     * Set at construction and moved only on each switch to the background, so the gap measured in
     * onForeground is the time spent in the background; elapsedRealtime keeps counting through
     * device sleep.
     */
    public long lastResumeTime = SystemClock.elapsedRealtime();


    public LogInitModule() {
    }

    @Override
    public void onApplicationAttachBaseContext(Context baseContext) {
        super.onApplicationAttachBaseContext(baseContext);
        // Runs in attachBaseContext, earlier than onApplicationCreate, so event logging is
        // initialized before the reporter and file logger below.
        initStatistics(baseContext);
    }


    @Override
    public void onBackground() {
        super.onBackground();
        lastResumeTime = SystemClock.elapsedRealtime();
        SessionIdStore.saveSessionId();
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // Device info and battery state are read once a foreground (at most one upload an hour).
        LogManager.getInstance().runInitTask();
        // Example: leaving at 100,000 ms and returning at 450,000 ms gives 350,000 ms, above
        // 300,000, so a new session id is made; returning at 350,000 ms keeps the old one.
        if (SystemClock.elapsedRealtime() - lastResumeTime > FIVE_MINUTES_MILLIS) {
            // 重置sessionId
            LogManager.getInstance().refreshSessionId();
        }
    }

    /**
     * Each getter reads its source when called rather than at construction, so a later login or
     * config change is picked up by later calls.
     */
    public final DatabaseHelper createLogConfig() {
        return new DatabaseHelper() {
            @Override
            public int getPlatform() {
                return 1;
            }

            @Override
            public String getAppPackage() {
                return "com.video.music";
            }

            @Override
            public String getDeviceId() {
                return DeviceConfig.getDeviceId();
            }

            @Override
            public String getDatabaseName() {
                return "kwai_log_db";
            }

            @Override
            public String getChannel() {
                return DeviceConfig.getChannel();
            }

            @Override
            public Long getUserId() {
                // Null when there is no Me instance or the user id is empty; otherwise the id
                // string is parsed as a Long.
                return Me.getInstance() != null && !TextUtils.isEmpty(Me.getInstance().getUserId()) ?
                        Long.valueOf(Me.getInstance().getUserId()) : null;
            }

            @Override
            public String getAppVersionName() {
                return "2.8.3.1000678";
            }

            @Override
            public int getMaxEntryCount() {
                return 20;
            }

            @Override
            public int getMaxBatchSize() {
                return DeviceConfig.isUVideo ?  8 : 20;
            }

            @Override
            public long getSendInterval() {
                return TestConfig.isLogTest() ? TEN_SECONDS_MILLIS : AppConfigStore.getLogSendInterval();
            }

            @Override
            public int getCacheSizeMb() {
                // The shift is done on the long first: >> 20 turns bytes into MB, then the result
                // becomes an int. For example, 52,428,800 bytes gives 50.
                return (int) (AppPreferences.getCaculateCacheSize() >> 20);
            }

            @Override
            public long getRetentionMillis() {
                return TWO_HOURS_MILLIS;
            }

            @Override
            public Long getLastUserId() {
                return ApiClient.getApiService().getLastUserId();
            }

            @Override
            public LogEntry getLocation() {
                // A LogEntry is returned even when no location is known, with its fields left at
                // their defaults; coordinate fields map onto generic entry fields, latitude into
                // startValue and longitude into endValue.
                LogEntry location = new LogEntry();
                Coordinate coordinate = ProxyRegistry.get(MapModuleBridge.class).getLocation();
                if (coordinate != null) {
                    location.key = coordinate.getTitle();
                    location.startValue = coordinate.getLatitude();
                    location.endValue = coordinate.getLongitude();
                    location.source = coordinate.region;
                    location.value = coordinate.name;
                    location.tag = coordinate.address;
                    location.detail = coordinate.placeId;
                }
                return location;
            }

            @Override
            public boolean isLogAllowed() {
                // When config disables logging, it stays allowed only in test log mode; otherwise
                // logging is always allowed.
                if (AppConfigStore.isDiableLog()) {
                    return TestConfig.isLogTest();
                }
                return true;
            }

            @Override
            public LogFilter createLogFilter() {
                return new DefaultLogFilter();
            }

            @Override
            public Map<String, String> getExtraParams() {
                return ExperimentManager.getInstance().getConfigMap();
            }

            @Override
            public int getAppVersionCode() {
                return 1000678;
            }
        };
    }

    public final void initLogReporter() {
        // The reporter flushes every ten seconds with auto upload, real-time mode and debug all
        // turned off.
        ReporterConfig.Builder builder = ReporterConfig.builder(AppContext.getApplication());
        builder.setPlatform(1);
        builder.setFlushInterval(TEN_SECONDS_MILLIS);
        builder.setDeviceId(DeviceConfig.getDeviceId());
        // Mirrors getLocation above, but fills LogLocation's named fields and returns an empty
        // LogLocation when no coordinate is available.
        builder.setLocationProvider(new LocationProvider() {
            @Override
            public LogLocation getLocation() {
                LogLocation location = new LogLocation();
                Coordinate coordinate = ProxyRegistry.get(MapModuleBridge.class).getLocation();
                if (coordinate != null) {
                    location.title = coordinate.getTitle();
                    location.latitude = coordinate.getLatitude();
                    location.longitude = coordinate.getLongitude();
                    location.region = coordinate.region;
                    location.name = coordinate.name;
                    location.address = coordinate.address;
                    location.placeId = coordinate.placeId;
                }
                return location;
            }

            @Override
            public Map<String, String> getExtras() {
                return ExperimentManager.getInstance().getConfigMap();
            }
        });
        builder.setDebug(false);
        builder.setAutoUpload(false);
        builder.setRealtime(Boolean.valueOf(false));
        ReporterConfig reporterConfig = builder.build();
        Analytics.getInstance().init(AppContext.getApplication(), reporterConfig);
    }

    @SuppressLint("WrongConstant")
    public final void initLogger() {
        // mkdirs leaves an existing directory as it is, so later starts reuse the same cache
        // folder.
        File cacheDir = new File(AppContext.getApplication().getCacheDir(), "log");
        cacheDir.mkdirs();
        // The session id is read from Me once here, so the logger keeps the value current at
        // application creation.
        final LogConfig logConfig = new LogConfig("", DeviceConfig.getPlatformName(),
                Me.getInstance().getSid(), cacheDir.getAbsolutePath());
        logConfig.setLevelMask(63);
        logConfig.setEnabled(true);
        LogEntries.init(AppContext.getApplication(), logConfig);
    }

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        initLogReporter();
        initLogger();
    }

    /**
     * 初始化埋点服务
     */
    public final void initStatistics(Context baseContext) {
        // A fresh config object is handed to LogManager, and debug mode is then turned off.
        LogManager.getInstance().init(baseContext, createLogConfig());
        LogManager.getInstance().setDebug(false);
    }

    @Override
    public void onAllActivityDestroyed() {
        super.onAllActivityDestroyed();
        // With no activities left, the task runner is unregistered; the next onForeground calls
        // runInitTask again.
        LogManager.getInstance().getTaskRunner().unregister();
    }
}
