/*
 * Service-side implementation of the binder interface. Each call reads or changes state held on
 * the LogService through its static accessors: a paused flag, a collection of queued logs and a
 * collection of records. report passes the bytes to LogService.addLog together with the priority
 * flag.
 */
package app.log.service;

import com.dalrario.kwik.log.service.LogService;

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
        // Counts the record collection, not the queued logs.
        return LogService.getRecords(service).size();
    }

    @Override
    public void queueLog(String log) {
        // Queuing a log clears the paused flag, so a pause lasts only until the next queueLog
        // call.
        LogService.setPaused(service, false);
        LogService.getQueuedLogs(service).add(log);
    }

    @Override
    public void removeRecord(String record) {
        LogService.getRecords(service).remove(record);
    }

    @Override
    public void addRecord(String record) {
        LogService.getRecords(service).add(record);
    }

    @Override
    public void removeQueued(String log) {
        LogService.getQueuedLogs(service).remove(log);
    }
}
