/*
 * Service that owns a dedicated HandlerThread. Init, upload and flush tasks are all posted to it,
 * so they run in order on one background thread. Start intents are read extra by extra. A log byte
 * array is queued for flushing. The page-creation extras toggle a paused flag and keep a set of
 * created page keys. The start and stop extras keep a set of started pages. Static accessors
 * expose this state to the task classes.
 */
package com.dalrario.kwik.log.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import app.feed.report.LogManager;
import app.feed.report.LogSender;
import app.log.service.LogFlushTask;
import app.log.service.LogInitTask;
import app.log.service.LogServiceBinder;
import app.log.service.LogUploadTask;
import app.log.storage.LogStorage;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the client logs: each reported entry is stored in the log database on the service's own
 * thread, then sent at once or with the next flush. Also tracks the app's created and started
 * pages, for callers that bind and for those that start it with the same requests as extras.
 */
public class LogService extends Service {

    private LogStorage storage;
    private LogSender sender;
    private boolean paused;
    /**
     * A synchronized set, because onStartCommand writes it on the main thread while getQueuedLogs
     * hands the same set to other classes.
     */
    private final Set<String> queuedLogs = Collections.synchronizedSet(new HashSet<String>());
    private final Set<String> records = Collections.synchronizedSet(new HashSet<String>());
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread("KWIK-log-service");
        thread.start();
        handler = new Handler(thread.getLooper());
        // Posted first, so every later upload or flush task on this looper runs after the init
        // task.
        handler.post(new LogInitTask(this, LogManager.provider));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LogServiceBinder(this);
    }

    @Override
    public void onDestroy() {
        // quitSafely lets tasks that are already due finish before the thread stops, and drops
        // those scheduled for later.
        handler.getLooper().quitSafely();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            byte[] log = intent.getByteArrayExtra("log");
            if (log != null) {
                // Logs that arrive in a start intent always take the flush path and are never sent
                // at once.
                addLog(this, log, false);
            }
            // Each extra is checked on its own, so one intent can carry several. With both
            // beforePageCreate and keyPage set, paused ends up false.
            if (intent.getBooleanExtra("beforePageCreate", false)) {
                setPaused(this, true);
            }
            if (intent.hasExtra("keyPage")) {
                setPaused(this, false);
                queuedLogs.add(intent.getStringExtra("keyPage"));
            }
            if (intent.hasExtra("startPage")) {
                records.add(intent.getStringExtra("startPage"));
            }
            if (intent.hasExtra("stopPage")) {
                records.remove(intent.getStringExtra("stopPage"));
            }
            if (intent.hasExtra("destroyCreate")) {
                queuedLogs.remove(intent.getStringExtra("destroyCreate"));
            }
        }
        // The service is not restarted after being killed, so a start intent that was never
        // handled is not delivered again.
        return START_NOT_STICKY;
    }

    public static void addLog(LogService service, byte[] data, boolean sendImmediately) {
        // Requires onCreate to have run, because the handler is created there.
        service.handler.post(sendImmediately ? new LogUploadTask(service, data) : new LogFlushTask(service, data));
    }

    public static LogStorage getStorage(LogService service) {
        return service.storage;
    }

    public static void setStorage(LogService service, LogStorage storage) {
        service.storage = storage;
    }

    public static LogSender getSender(LogService service) {
        return service.sender;
    }

    public static void setSender(LogService service, LogSender sender) {
        service.sender = sender;
    }

    public static boolean isPaused(LogService service) {
        return service.paused;
    }

    public static void setPaused(LogService service, boolean paused) {
        service.paused = paused;
    }

    public static Set<String> getQueuedLogs(LogService service) {
        return service.queuedLogs;
    }

    public static Set<String> getRecords(LogService service) {
        return service.records;
    }
}
