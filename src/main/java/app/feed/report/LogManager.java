/*
 * Singleton that builds log entries around a shared envelope and hands them to a remote
 * ILogService. The envelope carries user, app, device model, device, location, extras and time
 * zone, filled from the static DatabaseHelper provider. When logService is null or a remote call
 * throws, the same data goes to LogService as intent extras via startService. init must run first,
 * because it sets provider, context and the handler thread that every post* method queues onto.
 * postPageEvent keeps the current and previous page configs and packages in fields that the
 * getters and page records read.
 */
package app.feed.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import sdk.report.collector.DeviceInfoCollector;
import app.proto.client.log.packet.nano.LogEntry;
import app.network.NetworkType2;
import app.log.service.ILogService;
import app.util.TelephonyUtils;
import app.wire.message.RootMessage;
import app.logproto.common.AppInfo;
import app.logproto.common.DeviceInfo;
import app.logproto.common.DeviceModel;
import app.logproto.common.KeyValue;
import app.logproto.common.LocationInfo;
import app.logproto.common.LogEnvelope;
import app.logproto.common.TimeZoneInfo;
import app.logproto.common.UserInfo;
import app.log.proto.ClickEvent;
import app.proto.client.log.event.nano.model.DeviceRecord;
import lib.client.logging.proto.event.message.nano.ElementPackage;
import app.logproto.event.ErrorRecord;
import app.proto.client.log.event.nano.model.LogRecord;
import app.logproto.event.EventRecord;
import app.proto.log.packages.client.nano.event.ElementImpression;
import app.proto.client.log.event.nano.model.LaunchStatEvent;
import app.proto.client.log.event.nano.model.PageRecord;
import app.proto.client.log.event.nano.model.RequestEnvelope;
import app.proto.client.log.event.nano.model.StateRecord;
import app.proto.client.log.event.nano.model.UserRecord;
import app.telemetry.proto.ClientStat;
import app.proto.wire.model.request.nano.types.LogRequest;
import lib.client.logging.proto.event.message.nano.EventPackage;
import com.dalrario.bugly.Bugly;
import com.dalrario.kwik.log.R;
import com.dalrario.kwik.log.service.LogService;
import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public final class LogManager {
    /**
     * Static and set only in init; dispatchLog and every build* method read it, so calling them
     * before init fails.
     */
    public static DatabaseHelper provider;
    public Context context;
    /**
     * Starts as "" so buildDeviceInfo fills it on first use and then reuses the cached value.
     */
    public String deviceId;
    /**
     * Cached display string from buildTimeZone; it stays empty and is retried if building it
     * throws.
     */
    public String timeZone;
    public DeviceInfoCollector taskRunner;
    public ILogService logService;
    public boolean debug;
    /**
     * Null until the first dispatchLog or refreshSessionId. After that, one id is stamped on every
     * entry until refreshSessionId replaces it.
     */
    public String sessionId;
    public Handler handler;
    public ClickEvent primaryConfig;
    public ClickEvent secondaryConfig;
    /**
     * View-tag resource ids exposed as constants for code that attaches log data to views.
     */
    public static final int viewModuleTag = R.id.tag_log_view_module;
    public static final int contentPackageTag = R.id.tag_log_content_package;
    public static final int elementTag = R.id.tag_log_element;
    public ElementPackage primaryPage;
    public ElementPackage secondaryPage;
    /**
     * This same connection object is passed to every bindService call in this class.
     */
    public ServiceConnection serviceConnection = new ServiceBinder(this);

    private static final class SingletonHolder {
        /**
         * Initialization-on-demand holder: the instance is created when getInstance first touches
         * this class, and the class-initialization rules make that happen once.
         */
        public static final LogManager instance = new LogManager();
    }

    public static LogManager getInstance() {
        return SingletonHolder.instance;
    }

    public LogManager() {
        this.deviceId = "";
    }

    /**
     * Every post* method queues onto this one background thread, so tasks run one at a time in the
     * order they were posted. BIND_AUTO_CREATE creates the service if it is not running.
     */
    public void init(Context ctx, DatabaseHelper provider) {
        LogManager.provider = provider;
        this.context = ctx;
        this.taskRunner = new DeviceInfoCollector(ctx, provider);
        // A single looper thread, so posted tasks never run concurrently with each other.
        HandlerThread handlerThread = new HandlerThread("KWIK-log-manager");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
        // Binding completes asynchronously. Until a binder is stored in logService, dispatch and
        // lifecycle calls take the intent-based fallbacks.
        ctx.bindService(new Intent(ctx, LogService.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void setDebug(boolean enabled) {
        this.debug = enabled;
    }

    // Sends through the bound service; falls back to starting the service with the log as an extra.
    public void dispatchLog(LogEntry logEntry, boolean persistent) {
        // Debug printing happens before the allow check, so in debug mode every entry is printed
        // whether or not it is sent.
        if (this.debug) {
            logDebugEntry(logEntry);
        }
        // Entries are sent only when the provider allows logging or debug is on; otherwise they
        // are dropped without notice.
        if (provider.isLogAllowed() || this.debug) {
            if (this.sessionId == null) {
                refreshSessionId();
            }
            logEntry.sessionId = this.sessionId;
            if (this.logService != null) {
                try {
                    // Any Throwable from the remote call falls back to the intent path. That path
                    // carries only the serialized bytes, not the persistent flag.
                    this.logService.report(persistent, MessageNano.toByteArray(logEntry));
                } catch (Throwable th) {
                    sendLogEntry(logEntry);
                }
            } else {
                sendLogEntry(logEntry);
            }
        }
    }

    public void sendLogEntry(LogEntry logEntry) {
        try {
            Intent serviceIntent = new Intent(this.context, LogService.class);
            // Binding again on each fallback gives the connection another chance to deliver a
            // binder for later calls.
            this.context.bindService(serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
            Intent logIntent = new Intent(this.context, LogService.class);
            logIntent.putExtra("log", MessageNano.toByteArray(logEntry));
            this.context.startService(logIntent);
        } catch (Exception e) {
            // The exception goes to the crash reporter. In debug mode the entry is also printed
            // and the exception rethrown to the caller; otherwise it is swallowed.
            Bugly.postCaughtException(e);
            if (this.debug) {
                Log.d("logCrash", logEntry.toString());
                throw e;
            }
        }
    }

    public void onPageCreate(Activity activity) {
        // The activity's hashCode is the page key, so create, start, stop and destroy for one
        // activity share one key.
        String pageKey = String.valueOf(activity.hashCode());
        try {
            if (this.logService != null) {
                this.logService.queueLog(pageKey);
            } else {
                sendPageKey(pageKey);
            }
        } catch (Exception e) {
            // Any Exception from the remote call, not only RemoteException, sends the key by
            // intent instead.
            sendPageKey(pageKey);
        }
    }

    public void onPageStart(Activity activity) {
        String pageKey = String.valueOf(activity.hashCode());
        try {
            if (this.logService != null) {
                this.logService.addRecord(pageKey);
            } else {
                sendStartPage(pageKey);
            }
        } catch (RemoteException e) {
            // Only RemoteException triggers the fallback here; other exceptions from the service
            // call propagate.
            sendStartPage(pageKey);
        }
    }

    public void onPageStop(Activity activity) {
        String pageKey = String.valueOf(activity.hashCode());
        try {
            if (this.logService != null) {
                this.logService.removeRecord(pageKey);
            } else {
                sendStopPage(pageKey);
            }
        } catch (RemoteException e) {
            sendStopPage(pageKey);
        }
    }

    public void onPageDestroy(Activity activity) {
        String pageKey = String.valueOf(activity.hashCode());
        try {
            if (this.logService != null) {
                // Destroy maps to removeQueued on the bound service and to the destroyCreate extra
                // on the fallback path.
                this.logService.removeQueued(pageKey);
            } else {
                sendDestroyPage(pageKey);
            }
        } catch (Exception e) {
            sendDestroyPage(pageKey);
        }
    }

    public void refreshSessionId() {
        this.sessionId = UUID.randomUUID().toString();
    }

    public String generateUuid() {
        return UUID.randomUUID().toString();
    }

    public DeviceInfoCollector getTaskRunner() {
        return this.taskRunner;
    }

    public ElementPackage getPrimaryPage() {
        return this.primaryPage;
    }

    public ClickEvent getPrimaryConfig() {
        return this.primaryConfig;
    }

    public ElementPackage getSecondaryPage() {
        return this.secondaryPage;
    }

    public ClickEvent getSecondaryConfig() {
        return this.secondaryConfig;
    }

    public LogManager setPrimaryPage(ElementPackage primaryPage) {
        this.primaryPage = primaryPage;
        return this;
    }

    public LogManager setSecondaryPage(ElementPackage secondaryPage) {
        this.secondaryPage = secondaryPage;
        return this;
    }

    public LogManager setPrimaryConfig(ClickEvent primaryConfig) {
        this.primaryConfig = primaryConfig;
        return this;
    }

    public LogManager setSecondaryConfig(ClickEvent secondaryConfig) {
        this.secondaryConfig = secondaryConfig;
        return this;
    }

    public LogEntry createLogEntry(LogRecord payload) {
        LogEntry logEntry = new LogEntry();
        // The timestamp is taken when the entry is built; on the post* paths that is when the task
        // runs on the handler thread, not when it was posted.
        logEntry.clientTimestamp = System.currentTimeMillis();
        logEntry.commonInfo = buildLogEntry();
        logEntry.logRecord = payload;
        return logEntry;
    }

    /**
     * The provider is queried anew on every call, so each entry reflects the values current at
     * build time.
     */
    public LogEnvelope buildLogEntry() {
        LogEnvelope envelope = new LogEnvelope();
        envelope.user = buildUser();
        envelope.app = buildAppInfo();
        envelope.deviceModel = buildDeviceModel();
        envelope.deviceInfo = buildDeviceInfo();
        envelope.location = buildLocation();
        envelope.extras = toKeyValuePairs(provider.getExtraParams());
        envelope.timeZone = buildTimeZone();
        return envelope;
    }

    public UserInfo buildUser() {
        UserInfo userInfo = new UserInfo();
        // A null user id becomes 0L.
        userInfo.userId = provider.getUserId() == null ? 0L : provider.getUserId().longValue();
        userInfo.token = provider.getToken();
        return userInfo;
    }

    public AppInfo buildAppInfo() {
        AppInfo appInfo = new AppInfo();
        appInfo.versionName = provider.getAppVersionName();
        appInfo.buildNumber = provider.getAppVersionCode();
        appInfo.channel = provider.getChannel();
        appInfo.language = Locale.getDefault().getLanguage();
        appInfo.platform = provider.getPlatform();
        appInfo.appId = provider.getAppId();
        appInfo.packageName = provider.getAppPackage() == null ? "" : provider.getAppPackage();
        return appInfo;
    }

    public LocationInfo buildLocation() {
        LocationInfo locationInfo = new LocationInfo();
        // With no cached location, a default LocationInfo is returned. Otherwise each null text
        // field becomes "", and latitude and longitude are copied as stored.
        app.log.model.LogEntry cachedAddress = provider.getLocation();
        if (cachedAddress != null) {
            String code;
            locationInfo.province = cachedAddress.source == null ? "" : cachedAddress.source;
            locationInfo.city = cachedAddress.value == null ? "" : cachedAddress.value;
            locationInfo.latitude = cachedAddress.startValue;
            locationInfo.longitude = cachedAddress.endValue;
            locationInfo.district = cachedAddress.tag == null ? "" : cachedAddress.tag;
            locationInfo.street = cachedAddress.detail == null ? "" : cachedAddress.detail;
            if (cachedAddress.key == null) {
                code = "";
            } else {
                code = cachedAddress.key;
            }
            locationInfo.code = code;
        }
        return locationInfo;
    }

    public DeviceModel buildDeviceModel() {
        DeviceModel deviceModel = new DeviceModel();
        deviceModel.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        // Example format: manufacturer "Acme" and model "X1" give "Acme(X1)".
        deviceModel.model = Build.MANUFACTURER + "(" + Build.MODEL + ")";
        return deviceModel;
    }

    public DeviceInfo buildDeviceInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.sdkVersion = "";
        deviceInfo.networkType = NetworkType2.getNetworkType();
        // If the operator name comes back empty, the lookup is repeated on the next build instead
        // of being cached.
        if (TextUtils.isEmpty(this.deviceId)) {
            this.deviceId = TelephonyUtils.getOperatorName();
        }
        deviceInfo.deviceId = this.deviceId;
        return deviceInfo;
    }

    public TimeZoneInfo buildTimeZone() {
        TimeZoneInfo timeZoneInfo = new TimeZoneInfo();
        Long timeZoneOffset = provider.getTimeZoneOffset();
        if (timeZoneOffset != null) {
            // type is set to 1 only when the provider supplies an offset; otherwise type and
            // offset keep their defaults.
            timeZoneInfo.type = 1;
            timeZoneInfo.offset = timeZoneOffset;
        }
        if (TextUtils.isEmpty(this.timeZone)) {
            try {
                TimeZone defTz = TimeZone.getDefault();
                // Style 0 is TimeZone.SHORT, so the cached name is the short display name, then a
                // space, then the zone id. A failure leaves timeZone empty for a retry on the next
                // call.
                this.timeZone = defTz.getDisplayName(false, 0) + " " + defTz.getID();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        timeZoneInfo.name = this.timeZone;
        return timeZoneInfo;
    }

    public void logDebugEntry(LogEntry logEntry) {
        String tag = "LogManager";
        // The suffix comes from the first non-null field in the order click, show, task, login,
        // share. A record holding both click and show is tagged .ClickEvent.
        if (logEntry.logRecord != null) {
            if (logEntry.logRecord.click != null) {
                tag = tag + ".ClickEvent";
            } else if (logEntry.logRecord.show != null) {
                tag = tag + ".ShowEvent";
            } else if (logEntry.logRecord.task != null) {
                tag = tag + ".TaskEvent";
            } else if (logEntry.logRecord.login != null) {
                tag = tag + ".LoginEvent";
            } else if (logEntry.logRecord.share != null) {
                tag = tag + ".ShareEvent";
            }
            Log.i(tag, "add log: " + logEntry.logRecord.toString());
        }
        if (logEntry.clientStat != null) {
            // tag may already carry an event suffix here, giving for example
            // "LogManager.ClickEvent.StatEvent".
            Log.i(tag + ".StatEvent", "add log: " + logEntry.clientStat.toString());
        }
    }

    public void runInitTask() {
        this.taskRunner.register(new ResultCallback(this));
    }

    public void postPageEvent(long duration, int pageId, int pageStatus, ClickEvent primaryConfig, ClickEvent secondaryConfig, ElementPackage primaryPage, RootMessage extras) {
        // primaryConfig is stored before the check, so it is replaced even when the page is not
        // reported.
        this.primaryConfig = primaryConfig;
        // Only pages with both ids or with a name are reported.
        if ((this.primaryConfig.category != 0 && this.primaryConfig.page != 0) || !TextUtils.isEmpty(this.primaryConfig.pageName)) {
            // pageStatus 1 or 3 moves the given config and page into the secondary slots. Trace:
            // status 1 with page P sets secondaryPage=P and clears primaryPage; a later status 2
            // copies P back into primaryPage.
            if (pageStatus == 1 || pageStatus == 3) {
                this.secondaryConfig = secondaryConfig;
                this.secondaryPage = primaryPage;
            }
            if (pageStatus == 1) {
                this.primaryPage = null;
            }
            if (pageStatus == 2) {
                this.primaryPage = this.secondaryPage;
            }
            PageRecord pageRecord = new PageRecord();
            pageRecord.primaryConfig = this.primaryConfig;
            pageRecord.secondaryConfig = this.secondaryConfig;
            pageRecord.secondaryPage = this.secondaryPage;
            // type is 2 when the primary config has non-empty params, else 1.
            pageRecord.type = (this.primaryConfig == null || !TextUtils.isEmpty(this.primaryConfig.params)) ? 2 : 1;
            // The record is built from the fields after this call's updates; sending happens later
            // on the handler thread.
            this.handler.post(new StatusUpdateTask(this, pageRecord, pageStatus, extras, pageId, duration));
        }
    }

    public void postEvent(ClientStat stat) {
        postEvent(stat, false);
    }

    /**
     * The persistent flag is handed to the task; the single-argument overload uses false.
     */
    public void postEvent(ClientStat stat, boolean persistent) {
        this.handler.post(new SendStatTask(this, stat, persistent));
    }

    public void postPageRecord(PageRecord record) {
        this.handler.post(new UploadStatTask(this, record));
    }

    public void postActionRecord(LaunchStatEvent record) {
        this.handler.post(new UploadLaunchEventTask(this, record));
    }

    public void postEventRecord(EventRecord record) {
        this.handler.post(new EventDeliveryTask(this, record));
    }

    public void postElementRecord(ElementImpression record) {
        this.handler.post(new ImpressionDeliveryTask(this, record));
    }

    public void postErrorRecord(ErrorRecord record) {
        this.handler.post(new RecordDeliveryRunnable(this, record));
    }

    public void postUserRecord(UserRecord record) {
        this.handler.post(new UploadUserRecordTask(this, record));
    }

    public void postDeviceRecord(DeviceRecord record) {
        this.handler.post(new UploadCommandTask(this, record));
    }

    public void postAppRecord(RequestEnvelope record) {
        this.handler.post(new UploadRequestEnvelopeTask(this, record));
    }

    public void postStateRecord(StateRecord record) {
        this.handler.post(new UploadEventTask(this, record));
    }

    public void postKeyValue(String key, String value) {
        this.handler.post(new UploadKeyValueTask(this, key, value));
    }

    /**
     * Null or empty input yields a zero-length array, never null. Pair order follows the map's
     * iteration order.
     */
    public static KeyValue[] toKeyValuePairs(Map<String, String> metaMap) {
        List<KeyValue> meta = new ArrayList<>();
        if (!(metaMap == null || metaMap.isEmpty())) {
            for (Map.Entry<String, String> entry : metaMap.entrySet()) {
                KeyValue pair = new KeyValue();
                pair.key = entry.getKey();
                pair.value = entry.getValue();
                meta.add(pair);
            }
        }
        return meta.toArray(new KeyValue[0]);
    }

    /**
     * Intent fallbacks: this one, sendPageKey and sendDestroyPage swallow failures silently, while
     * the start and stop variants print the stack trace.
     */
    public void sendBeforePageCreate() {
        try {
            Intent intent = new Intent(this.context, LogService.class);
            intent.putExtra("beforePageCreate", true);
            this.context.startService(intent);
        } catch (Exception e) {
        }
    }

    public void sendPageKey(String hash) {
        try {
            Intent intent = new Intent(this.context, LogService.class);
            intent.putExtra("keyPage", hash);
            this.context.startService(intent);
        } catch (Exception e) {
        }
    }

    public void sendStartPage(String hash) {
        try {
            Intent intent = new Intent(this.context, LogService.class);
            intent.putExtra("startPage", hash);
            this.context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendStopPage(String hash) {
        try {
            Intent intent = new Intent(this.context, LogService.class);
            intent.putExtra("stopPage", hash);
            this.context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendDestroyPage(String hash) {
        try {
            Intent intent = new Intent(this.context, LogService.class);
            // Destroy events are posted under the extra name destroyCreate.
            intent.putExtra("destroyCreate", hash);
            this.context.startService(intent);
        } catch (Exception e) {
        }
    }

    public void notifyAppStart() {
        try {
            if (this.logService != null) {
                // When bound, app start maps to the service's pause call; otherwise the
                // beforePageCreate flag is sent by intent.
                this.logService.pause();
            } else {
                sendBeforePageCreate();
            }
        } catch (Exception e) {
            sendBeforePageCreate();
        }
    }

    public int getRemoteVersion() {
        // Returns -1 both when unbound and when the remote call fails, so callers cannot tell the
        // two apart.
        int fallback = -1;
        if (this.logService != null) {
            try {
                return this.logService.getCachedCount();
            } catch (RemoteException e) {
                e.printStackTrace();
                return fallback;
            }
        }
        return fallback;
    }

    public boolean isRemoteReady() throws RemoteException {
        if (this.logService != null) {
            // Returns false when unbound; a RemoteException from the bound service propagates to
            // the caller.
            return this.logService.hasPendingLogs();
        }
        return false;
    }

    /**
     * Static forwarders that take the manager as an explicit argument and reach its instance
     * members.
     */
    public static void dispatchLogEntry(LogManager manager, LogEntry entry, boolean persistent) {
        manager.dispatchLog(entry, persistent);
    }

    public static LogEntry createEntry(LogManager manager, LogRecord payload) {
        return manager.createLogEntry(payload);
    }

    public static LogEnvelope buildEntry(LogManager manager) {
        return manager.buildLogEntry();
    }

    public static Handler getHandler(LogManager manager) {
        return manager.handler;
    }

    public static void setLogService(LogManager manager, ILogService service) {
        // The only shown writer of logService; a null here switches later calls back to the intent
        // fallbacks.
        manager.logService = service;
    }

    public void postEvent(EventPackage event) {
        // The record is built on the caller's thread, but the envelope and timestamp are built on
        // the handler thread. The entry is sent with persistent=false.
        LogRecord record = new LogRecord();
        record.click = event;
        this.handler.post(() -> dispatchLog(createLogEntry(record), false));
    }

    public void postShowEvent(EventPackage event) {
        LogRecord record = new LogRecord();
        record.show = event;
        // Same path as postEvent, with the package placed in the show slot instead of click.
        this.handler.post(() -> dispatchLog(createLogEntry(record), false));
    }

    public void postLogRequest(LogRequest request) {
        LogRecord record = new LogRecord();
        // The request goes into the action slot and takes the same non-persistent dispatch path.
        record.action = request;
        this.handler.post(() -> dispatchLog(createLogEntry(record), false));
    }
}
