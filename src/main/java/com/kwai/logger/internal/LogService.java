/*
 * Bound Android service that writes log records sent from client processes to files. Clients bind
 * through bindLogService, whose intent extras configure the default writer in initLogger during
 * onBind. The returned Messenger posts messages to a HandlerThread, where LogHandler passes each
 * message's Bundle to writeLog. writeLog unpacks the record and routes it to a writer chosen by
 * business name; per-business writers are created on demand and cached in loggers.
 */
package com.kwai.logger.internal;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;

import app.upload.LoggerFactory;
import app.upload.Optional;
import app.logging.ErrorLogger;
import app.logging.FileTimes;
import app.logging.LogFormatter;
import app.logging.FileLogger;
import app.logging.LogWriter;

import java.util.HashMap;
import java.util.Map;

public class LogService extends Service {

    private static final String TAG = "LogService";
    /**
     * 多进程写Log的handler都是在该线程执行
     */
    public Handler handler;
    /**
     * Started in onCreate; every message sent through the binder, and so every writeLog it
     * triggers, runs on this thread.
     */
    public HandlerThread workThread = new HandlerThread("log_work_thread");

    /**
     * Used as the tag fallback in initLogger and as the file suffix of the default writer.
     */
    public static String defaultPreTag = "empty";
    public static LogWriter defaultLogger;
    public static Map<String, LogWriter> loggers = new HashMap<>(8);
    public static FileLogger logOptions;

    private static class LogHandler extends Handler {

        public LogHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only what == 1 is handled; any other message is ignored.
                case 1: {
                    dispatchBundle(msg.getData());
                }
            }
        }
    }

    public static void dispatchBundle(Bundle data) {
        writeLog(data);
    }

    public static void writeLog(Bundle bundle) {
        // Missing keys fall back to defaults: empty strings, zero thread id and timestamp, and
        // VERBOSE priority.
        String businessName = "";
        if (bundle.containsKey("log_business_name")) {
            businessName = bundle.getString("log_business_name", "");
        }
        int priority;
        if (bundle.containsKey("level")) {
            priority = bundle.getInt("level", Log.VERBOSE);
        } else {
            priority = Log.VERBOSE;
        }

        String cacheKey = "";
        if (bundle.containsKey("thread_name")) {
            cacheKey = bundle.getString("thread_name", "");
        }
        long cacheKeyId = 0L;
        if (bundle.containsKey("thread_id")) {
            cacheKeyId = bundle.getLong("thread_id");
        }
        long timeStamp = 0L;
        if (bundle.containsKey("timestamp")) {
            timeStamp = bundle.getLong("timestamp");
        }
        String tag = "";
        if (bundle.containsKey("LogService")) {
            tag = bundle.getString("LogService", "");
        }

        String message = "";
        if (bundle.containsKey("msg")) {
            message = bundle.getString("msg", "");
        }

        // Read without a default, so this is null when the key is absent.
        String businessArguments = bundle.getString("log_business_arguments");

        String processName = "";
        if (bundle.containsKey("process_name")) {
            processName = bundle.getString("process_name", "");
        }

        getLogger(businessName).write(priority, cacheKey, cacheKeyId, timeStamp, tag, formatMessage(message, processName), businessArguments);
    }

    /**
     * Returns the writer for a business, creating one on first use; an empty name yields the default writer.
     */
    public static LogWriter getLogger(String businessName) {
        // Before initLogger has run, defaultLogger is still null and is returned as such.
        if (TextUtils.isEmpty(businessName)) {
            return defaultLogger;
        }
        if (!loggers.containsKey(businessName)) {
            // The new writer copies the default writer's FileTimes and changes only its suffix.
            // This dereferences defaultLogger and logOptions, so initLogger must have run first.
            FileTimes defaultLogger = new FileTimes(LogService.defaultLogger.getFileTimes());
            defaultLogger.setSuffix(buildFileSuffix(businessName));
            // Cached writers are never rebuilt, so a later initLogger does not change them.
            loggers.put(businessName, new LogWriter(logOptions.getBufferSize(), true, LogFormatter.INSTANCE, defaultLogger));
        }
        return loggers.get(businessName);
    }

    public static String buildFileSuffix(String businessName) {
        // For business "pay" the suffix is "." + "pay" + the configured file extension.
        return "." + businessName + logOptions.getFileExtension();
    }

    public static String formatMessage(String message, String processName) {
        // Process "main" and message "hi" give "[main]hi".
        return "[" + processName + "]" + message;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind rebuilds logOptions and the default writer from the binding intent before the
        // Messenger is handed out.
        initLogger(intent);
        return new Messenger(handler).getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The thread must be started first, because getLooper returns null for a thread that is
        // not running.
        workThread.start();
        handler = new LogHandler(workThread.getLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting the looper drops messages still queued, so records not yet handled are lost.
        workThread.quit();
    }

    public static void bindLogService(Context context, String cacheDir, String logPreTag, int mask, ServiceConnection connection) {
        try {
            Intent serviceIntent = new Intent(context, LogService.class);
            serviceIntent.putExtra("logFolder", cacheDir);
            serviceIntent.putExtra("log_pre_tag", logPreTag);
            serviceIntent.putExtra("log_level", mask);
            // BIND_AUTO_CREATE creates the service if needed, so onCreate runs before onBind. If
            // binding throws, the error is only logged.
            context.bindService(serviceIntent, connection, BIND_AUTO_CREATE);
        } catch (Throwable e) {
            ErrorLogger.error(TAG, "fail on bindService:" + e.getMessage());
        }
    }

    public final void initLogger(Intent intent) {
        String logFolder = intent.getStringExtra("logFolder");
        String logPreTag = Optional.of(intent.getStringExtra("log_pre_tag")).or(defaultPreTag);
        int level = intent.getIntExtra("log_level", 63);
        logOptions = LoggerFactory.create(logFolder, logPreTag, level).build();
        // The default writer's suffix is built from defaultPreTag, not from the logPreTag passed
        // in.
        FileTimes defaultLogger = new FileTimes(logOptions.getDirectory(), logOptions.getMaxFileSize(), logOptions.getLevel(), logOptions.getRetention(), "MyLog.FileTracer", logOptions.getTimeFormat(), 10, buildFileSuffix(defaultPreTag), logOptions.getMaxCount());
        defaultLogger.setLevel(logOptions.getLevel());
        LogService.defaultLogger = new LogWriter(logOptions.getBufferSize(), true, LogFormatter.INSTANCE, defaultLogger);
    }
}
