package app.log.service;

import com.dalrario.kwik.log.service.LogService;

/**
 * Server-side implementation that reaches into LogService through its static accessors. Incoming
 * remote calls run on binder threads, not the main thread.
 */
public class LogServiceBinder extends ILogService.Stub {

    public final LogService service;

    public LogServiceBinder(LogService service) {
        this.service = service;
    }

    @Override
    public void report(boolean lowPriority, byte[] data) {
        LogService.addLog(service, data, lowPriority);
    }

    // true only while not paused and with nothing queued
    @Override
    public boolean hasPendingLogs() {
        return !LogService.isPaused(service) && LogService.getQueuedLogs(service).isEmpty();
    }

    @Override
    public void pause() {
        LogService.setPaused(service, true);
    }

    @Override
    public int getCachedCount() {
        // Counts stored records, not queued logs.
        return LogService.getRecords(service).size();
    }

    @Override
    public void queueLog(String str) {
        // Queuing a log clears the paused flag, so a pause lasts only until the next queueLog.
        LogService.setPaused(service, false);
        LogService.getQueuedLogs(service).add(str);
    }

    @Override
    public void removeRecord(String str) {
        LogService.getRecords(service).remove(str);
    }

    @Override
    public void addRecord(String str) {
        LogService.getRecords(service).add(str);
    }

    @Override
    public void removeQueued(String str) {
        LogService.getQueuedLogs(service).remove(str);
    }
}
