/*
 * Routes each log entry two ways: it writes the entry locally through LogWriter when the config
 * enables it, and sends it as a Bundle through a Messenger to a bound LogService. init must run
 * first; it stores the context and config, creates the handler thread once and starts binding.
 * Until LogServiceConnection delivers a Messenger, entries are parked in pendingRecords. The next
 * call that finds the service ready sends them before its own entry, and a failed send parks an
 * entry again.
 */
package app.logger.task;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import libs.vendor.analytics.hub.AnalyticsHub;
import app.log.LogConfig;
import app.logger.LogEntries.LogEntry;
import app.logging.LogWriter;
import device.util.DeviceInfo;

import com.kwai.logger.internal.LogService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 处理日志的收集、写入和上传。
 */
public class LogManager {
    /**
     * Entries waiting for the service connection, guarded by locking on the list itself in
     * savePending and flushPending.
     */
    public static final List<LogEntry> pendingRecords = new ArrayList();
    public static Handler handler;
    public static Messenger messenger;
    public static LogConfig config;
    public static Context appContext;
    /**
     * One shared connection object is passed on every bind, so whichever bind attempt connects
     * sets messenger.
     */
    public static ServiceConnection serviceConnection = new LogServiceConnection();
    public static LogWriter logWriter;

    /**
     * 记录日志。
     *
     * @param entry LogEntry对象
     */
    public static void log(LogEntry entry) {
        // isReady may itself start a bind and return false, so the first entries after init
        // usually land in the pending list.
        if (isReady()) {
            if (config.isEnabled()) {
                logWriter.write(entry.tag,
                        Thread.currentThread(), System.currentTimeMillis(),
                        entry.priority, entry.message, entry.getException());
            }
            // Flushing before sending keeps older parked entries ahead of this one in the
            // service's stream.
            LogManager.flushPending();
            sendRecord(entry);
        } else {
            // config is null if log runs before init, so it is checked here; local writing still
            // happens while the service is unbound.
            if (config != null && config.isEnabled()) {
                logWriter.write(entry.tag,
                        Thread.currentThread(), System.currentTimeMillis(),
                        entry.priority, entry.message, entry.getException());
            }

            savePending(entry);
        }
    }

    public static void sendRecord(LogEntry entry) {
        // Message code 1 is used for records; the entry's own Bundle is extended with the sending
        // process and thread so the service can attribute it.
        Message msg = Message.obtain(handler, 1);
        Bundle message = entry.toBundle();
        message.putString("process_name", DeviceInfo.getProcessName(appContext));
        message.putString("thread_name", Thread.currentThread().getName());
        message.putLong("thread_id", Thread.currentThread().getId());
        message.putLong("timestamp", entry.timestamp);
        msg.setData(message);

        // Any exception, including a null messenger after a disconnect, puts the entry back into
        // the pending list instead of dropping it; the message is printed only in debug mode.
        try {
            messenger.send(msg);
        } catch (Exception ex) {
            if (AnalyticsHub.getInstance().isDebugMode()) {
                Log.e("KwaiLog", "messenger null after check init.");
                ex.printStackTrace();
            }
            savePending(entry);
        }
    }

    public static void savePending(LogEntry entry) {
        synchronized (LogManager.pendingRecords) {
            LogManager.pendingRecords.add(entry);
        }
    }

    public static void flushPending() {
        // The unlocked emptiness check is only a shortcut; the copy-and-clear inside the lock
        // stops an entry from being sent twice, and sending from the copy lets sendRecord re-add a
        // failed entry without touching the list being iterated.
        if (!pendingRecords.isEmpty()) {
            List<LogEntry> records;
            synchronized (LogManager.pendingRecords) {
                records = new ArrayList(LogManager.pendingRecords);
                LogManager.pendingRecords.clear();
            }
            Iterator<LogEntry> it = records.iterator();
            while (it.hasNext()) {
                LogEntry entry = it.next();
                sendRecord(entry);
            }
        }
    }

    /**
     * Ready means init supplied config and context and a Messenger is bound; with config but no
     * Messenger, every call requests another bind and returns false.
     */
    public static boolean isReady() {
        if (config != null && appContext != null) {
            if (messenger == null) {
                LogService.bindLogService(appContext, config.dirPath,
                        config.name, config.getLevelMask(), serviceConnection);
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * 初始化日志管理器。
     *
     * @param context Context
     * @param config  LogConfig
     */
    public static void init(Context context, LogConfig config) {
        // Calling init again replaces the context, config and writer but reuses the existing
        // handler thread; binding is requested right away.
        LogManager.appContext = context;
        LogManager.config = config;

        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("log-manager",
                    android.os.Process.THREAD_PRIORITY_BACKGROUND);
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }

        logWriter = new LogWriter(config.getLevelMask(),
                config.isEnabled(), config.dirPath);

        LogService.defaultPreTag = appContext.getPackageName();
        LogService.bindLogService(appContext, config.dirPath, config.name,
                config.getLevelMask(), serviceConnection);
    }

    /**
     * Called from LogServiceConnection; a null value on disconnect makes the next log call rebind
     * through isReady.
     */
    public static Messenger setMessenger(Messenger messenger) {
        LogManager.messenger = messenger;
        return messenger;
    }
}
